/*
 * Plain holder for app-wide parameters, all kept as strings: a check switch and several download
 * and package URLs. Each setter stores its argument unchanged and each getter returns it as-is,
 * with no validation. A value that was never set simply reads back as null.
 */
package com.zensatra.wallpaper.bean.model;

public class AppParams {


    /**
     * Kept as a String rather than a boolean, so callers must compare its text themselves; nothing
     * here parses it.
     */
    private String checkSwitch;

    private String downLoadVideoUrl;

    private String freeVideoApkUrl;

    private String planApkUrl;

    private String tikTokDownLoadVideoUrl;

    public String getCheckSwitch() {
        return checkSwitch;
    }

    public String getDownLoadVideoUrl() {
        return downLoadVideoUrl;
    }

    public String getFreeVideoApkUrl() {
        return freeVideoApkUrl;
    }

    public String getPlanApkUrl() {
        return planApkUrl;
    }

    public String getTikTokDownLoadVideoUrl() {
        return tikTokDownLoadVideoUrl;
    }


    public void setCheckSwitch(String checkSwitch) {
        this.checkSwitch = checkSwitch;
    }

    public void setDownLoadVideoUrl(String downLoadVideoUrl) {
        this.downLoadVideoUrl = downLoadVideoUrl;
    }

    public void setFreeVideoApkUrl(String freeVideoApkUrl) {
        this.freeVideoApkUrl = freeVideoApkUrl;
    }

    public void setPlanApkUrl(String planApkUrl) {
        this.planApkUrl = planApkUrl;
    }

    public void setTikTokDownLoadVideoUrl(String tikTokDownLoadVideoUrl) {
        this.tikTokDownLoadVideoUrl = tikTokDownLoadVideoUrl;
    }
}
