package com.zensatra.wallpaper.httpmanager;

import com.zensatra.wallpaper.utils.PreferenceStore;

/**
 * One call to the server: the method name, the acting user and the method's arguments. A request
 * whose uid is not set carries the logged-in user.
 */
public class BaseRequest<T> {

    public String method;

    public String uid = PreferenceStore.getUserName();

    public T extendArgs;
}
