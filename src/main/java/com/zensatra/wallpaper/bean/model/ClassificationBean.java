/*
 * Data holder for one classification entry: a display name, a numeric id and a cover image URL,
 * each stored and returned unchanged.
 */
package com.zensatra.wallpaper.bean.model;

public class ClassificationBean {

    private  String calssificationName;

    /**
     * An int, so it reads 0 when never set, unlike the String fields, which read null.
     */
    private  int classificationId;

    private  String coverUrl;

    public String getCalssificationName() {
        return calssificationName;
    }

    public int getClassificationId() {
        return classificationId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCalssificationName(String calssificationName) {
        this.calssificationName = calssificationName;
    }

    public void setClassificationId(int classificationId) {
        this.classificationId = classificationId;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

}
