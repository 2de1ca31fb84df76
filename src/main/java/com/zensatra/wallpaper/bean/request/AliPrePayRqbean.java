/*
 * Pre-payment request carrying two ints, an amount option id and a pay type; both read 0 until
 * set.
 */
package com.zensatra.wallpaper.bean.request;

public class AliPrePayRqbean {

    private int amountId;

    private int payType;


    public int getAmountId() {
        return amountId;
    }

    public int getPayType() {
        return payType;
    }

    public void setAmountId(int amountId) {
        this.amountId = amountId;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
