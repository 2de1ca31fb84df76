/*
 * Both event-reporting methods accept an id and a parameter and do nothing.
 */
package com.zensatra.wallpaper.utils;

public class EventTracker {

    public static void reportEvent(final String eventId , final String param) {
    }

    public static void reportEventDetail(final String eventId , final String param) {
    }
}
