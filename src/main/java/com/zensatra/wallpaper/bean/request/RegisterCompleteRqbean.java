/*
 * Holds a user id, a user name and two avatar URL strings, each null until its setter runs.
 */
package com.zensatra.wallpaper.bean.request;

public class RegisterCompleteRqbean {

    private String userId;

    private String userName;

    /**
     * avatarUrl and avatarThumbUrl are separate fields, so setting one leaves the other unchanged.
     */
    private String avatarUrl;

    private String avatarThumbUrl;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarThumbUrl() {
        return avatarThumbUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setAvatarThumbUrl(String avatarThumbUrl) {
        this.avatarThumbUrl = avatarThumbUrl;
    }
}
