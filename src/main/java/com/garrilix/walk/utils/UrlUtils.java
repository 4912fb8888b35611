package com.garrilix.walk.utils;

import android.content.Context;
import android.content.Intent;

import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.home.activity.DispatchActivity;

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
        if (!isNative(url)) {
            return "";
        }
        String rest = url.substring(NATIVE.length());
        int end = rest.indexOf('?');
        return end < 0 ? rest : rest.substring(0, end);
    }

    /** Opens a row's link as the me pages do: an in-app action through DispatchActivity, a web page in WebViewActivity. */
    public static void open(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        if (isNative(url)) {
            DispatchActivity.start(context, getAction(url), "");
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("Url", url);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
