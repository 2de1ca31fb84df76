/*
 * Generic wrapper whose single body field holds a reply's typed content; each reply bean here
 * fixes T to its own BodyEntity.
 */
package com.zensatra.wallpaper.bean.response;

public class BaseEntity<T> {

    private T body;

    public T getBody() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
