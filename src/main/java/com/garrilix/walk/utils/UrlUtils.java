package com.garrilix.walk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.ToastUtil2;

/**
 * The links of the server's rows: "native://action" names an in-app action, anything else is a web page.
 */
public final class UrlUtils {
    private static final String NATIVE = "native://";

    private UrlUtils() {
    }

    public static boolean isNative(String url) {
        return url != null && url.startsWith(NATIVE);
    }

    /** The action of a native link ("native://appUpgrade" → "appUpgrade"). */
    public static String getAction(String url) {
        String rest = url.substring(NATIVE.length());
        int end = rest.indexOf('?');
        return end < 0 ? rest : rest.substring(0, end);
    }

    /**
     * Opens a row's link: a web page in the device's browser; an in-app action has no screen in this
     * build yet, which the user is told.
     */
    public static void open(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (isNative(url)) {
            ToastUtil2.showShort("该功能暂未开放");
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtil2.showShort("没有可以打开该链接的应用");
        }
    }
}
