/*
 * Request for an SMS code, holding a phone number string and an int type. The type's values are
 * not checked here, and it reads 0 when unset.
 */
package com.zensatra.wallpaper.bean.request;

public class GetSmsCodeRqbean {

    private  int type;

    private  String phonenumber;


    public String getPhonenumber() {
        return phonenumber;
    }

    public int getType() {
        return type;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setType(int type) {
        this.type = type;
    }


}
