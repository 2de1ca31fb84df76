/*
 * Request carrying one target user id string, null until setTarUserId is called.
 */
package com.zensatra.wallpaper.bean.request;

public class TarUserIdRqbean {

    private String tarUserId;

    public String getTarUserId() {
        return tarUserId;
    }

    public void setTarUserId(String tarUserId) {
        this.tarUserId = tarUserId;
    }

}
