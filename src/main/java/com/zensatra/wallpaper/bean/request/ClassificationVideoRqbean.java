/*
 * Request for one page of videos in a classification, holding the classification id and a page
 * index. Both read 0 when they are not set.
 */
package com.zensatra.wallpaper.bean.request;

public class ClassificationVideoRqbean {


    private int classificationId;

    private int pageIndex;


    public int getClassificationId() {
        return classificationId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }


}
