/*
 * Holds a password and a device id as strings, both null until their setters run.
 */
package com.zensatra.wallpaper.bean.request;

public class LoginRequestBean {

    private String password;

    private String deviceid;

    public String getPassword() {
        return password;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
