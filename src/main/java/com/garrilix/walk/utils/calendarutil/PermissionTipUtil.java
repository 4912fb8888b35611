package com.garrilix.walk.utils.calendarutil;

import android.content.Context;

import unnamed.ToastUtil2;

/**
 * Tells the user which permission a step needs.
 */
public final class PermissionTipUtil {
    private PermissionTipUtil() {
    }

    public static void show(Context context, String tip) {
        ToastUtil2.showLong(tip);
    }
}
