/*
 * Registration request carrying a device id, password, user id and an isPhone number, each stored
 * and returned unchanged.
 */
package com.zensatra.wallpaper.bean.request;

public class RegisterRqbean {


    private String deviceid;

    /**
     * An int rather than a boolean; this class gives no meaning to particular values, and it reads
     * 0 when unset.
     */
    private int isPhone;

    private String password;

    private String userId;


    public String getDeviceid() {
        return deviceid;
    }

    public int getIsPhone() {
        return isPhone;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }


    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setIsPhone(int isPhone) {
        this.isPhone = isPhone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
