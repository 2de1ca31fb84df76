/*
 * Request to verify an SMS code, pairing a phone number with the code text; both are plain
 * strings, null until set.
 */
package com.zensatra.wallpaper.bean.request;

public class VerifySmsCodeRqbean {


    private String phonenumber;

    private String smscode;


    public String getPhonenumber() {
        return phonenumber;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

}
