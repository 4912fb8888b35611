package com.garrilix.walk.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Special permissions the app checks before it uses them.
 */
public class PermissionUtils {
    /** May the app draw over other apps (the floating net-speed ball)? Below API 23 the manifest grant is enough. */
    public static boolean hasOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
