package com.zensatra.wallpaper.utils.model;

import java.util.HashMap;

/**
 * A URL split at "?": the part before it, and its query parameters (null when there are none).
 */
public class ParsedUrl {
    public String path;
    public HashMap<String, String> params;
}
