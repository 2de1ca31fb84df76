/*
 * Request carrying a single int recharge type, which reads 0 until set.
 */
package com.zensatra.wallpaper.bean.request;

public class FindRechargeListRqbean {

    private int rechargeType;

    public int getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(int rechargeType) {
        this.rechargeType = rechargeType;
    }
}
