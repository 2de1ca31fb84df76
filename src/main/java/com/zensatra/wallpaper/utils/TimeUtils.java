package com.zensatra.wallpaper.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Day strings for the local video list: "yyyy-MM-dd", and a number per day to compare them.
 */
public class TimeUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    public static String toDateString(long timeMillis) {
        return new SimpleDateFormat(DATE_FORMAT).format(new Date(timeMillis));
    }

    /**
     * 2019-03-07 gives 20190307; a string that does not parse gives 0.
     */
    public static int getDateKey(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat(DATE_FORMAT).parse(date));
            return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e) {
            return 0;
        }
    }
}
