package com.garrilix.walk.utils;

/**
 * Links of the server's menu rows: "native://<action>" names an in-app action, anything else is a
 * web page.
 */
public class UrlUtils {
    private static final String NATIVE_SCHEME = "native://";

    public static boolean isNative(String url) {
        return url != null && url.startsWith(NATIVE_SCHEME);
    }

    /** The action of an in-app link; empty for a web link. */
    public static String getAction(String url) {
        return isNative(url) ? url.substring(NATIVE_SCHEME.length()) : "";
    }
}
