/*
 * Holds one search name string, null until setSearchname is called.
 */
package com.zensatra.wallpaper.bean.request;

public class SearchUsersRqbean {

    private String searchname;

    public String getSearchname() {
        return searchname;
    }

    public void setSearchname(String searchname) {
        this.searchname = searchname;
    }
}
