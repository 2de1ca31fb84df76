package com.zensatra.wallpaper.utils;

/**
 * Tells which lines of a video description are shown in the lighter colour.
 */
public class LineUtils {

    /**
     * A line that holds Chinese characters (the translation under a line of the original) is
     * highlighted.
     */
    public static boolean isHighlightLine(String line) {
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fff') {
                return true;
            }
        }
        return false;
    }
}
