/*
 * Holds only a page index, an int that reads 0 until set.
 */
package com.zensatra.wallpaper.bean.request;

public class PageIndexRqbean {

    private int pageIndex;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
