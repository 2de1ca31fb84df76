/*
 * Holds a target user id and a page index; pageIndex is a plain int, so it reads 0 until
 * setPageIndex is called.
 */
package com.zensatra.wallpaper.bean.request;

public class FindUserVideosRqbean {

    private String tarUserId;

    private int pageIndex;

    public String getTarUserId() {
        return tarUserId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setTarUserId(String tarUserId) {
        this.tarUserId = tarUserId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
