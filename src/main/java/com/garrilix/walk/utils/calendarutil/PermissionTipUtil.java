package com.garrilix.walk.utils.calendarutil;

import android.content.Context;

import unnamed.ToastUtil2;

/**
 * Tells the user which permission a step needs.
 */
public final class PermissionTipUtil {
    private PermissionTipUtil() {
    }

    /** The calendar permission is missing: where to turn it on. */
    public static void showTip(Context context) {
        show(context, "请前往设置打开日历权限，否则将无法设置日历提醒。");
    }

    public static void show(Context context, String tip) {
        ToastUtil2.showLong(tip);
    }
}
