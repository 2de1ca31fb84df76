/*
 * Request pairing a resource id with an int type; the id is a boxed Long that may be null, while
 * the type reads 0 when unset.
 */
package com.zensatra.wallpaper.bean.request;

public class UserWallpaperRqbean {


    private Long resourceId;

    private int type;

    public Long getResourceId() {
        return resourceId;
    }

    public int getType() {
        return type;
    }

    public void setResourceId(Long resourceId) {
        this.resourceId = resourceId;
    }

    public void setType(int type) {
        this.type = type;
    }


}
