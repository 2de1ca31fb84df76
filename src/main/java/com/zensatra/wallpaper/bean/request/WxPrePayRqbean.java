/*
 * Pre-payment request carrying an amount option id, a pay type, a device id and an address string.
 * Compared with AliPrePayRqbean, it adds the device id and address fields.
 */
package com.zensatra.wallpaper.bean.request;

public class WxPrePayRqbean {

    private int  amountId;

    private String deviceId;

    /**
     * Held as free text; nothing here checks that it is a dotted IPv4 address.
     */
    private String ipv4;

    private int payType;


    public int getAmountId() {
        return amountId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getIpv4() {
        return ipv4;
    }

    public int getPayType() {
        return payType;
    }

    public void setAmountId(int amountId) {
        this.amountId = amountId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIpv4(String ipv4) {
        this.ipv4 = ipv4;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
