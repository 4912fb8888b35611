package com.garrilix.common.app;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of created activities and asks before Back leaves the app.
 */
public class AppExitManager {
    private static final AppExitManager INSTANCE = new AppExitManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppExitManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The activity created last that is still open (the one in front), or null. */
    public Activity current() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Back on a main screen: a dialog, and on confirm every activity of the stack finishes. */
    public void handleBack(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出应用吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("退出", (dialog, which) -> exitApp())
                .show();
    }

    public void exitApp() {
        for (Activity a : new ArrayList<>(activities)) {
            a.finish();
        }
        activities.clear();
    }
}
