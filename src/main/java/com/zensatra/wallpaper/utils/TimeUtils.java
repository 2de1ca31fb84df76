package com.zensatra.wallpaper.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Day strings for the local video list: "yyyy-MM-dd", and a number per month to group them.
 */
public class TimeUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String toDateString(long timeMillis) {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date(timeMillis));
    }

    /**
     * 2019-03-07 gives 201903; a string that does not parse gives 0.
     */
    public static int getDateKey(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DATE_FORMAT).parse(date));
            return calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1;
        } catch (ParseException e) {
            return 0;
        }
    }
}
