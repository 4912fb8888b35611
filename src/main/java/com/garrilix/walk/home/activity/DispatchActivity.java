package com.garrilix.walk.home.activity;

import com.garrilix.walk.sleep.ui.activity.SleepRecordActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.garrilix.ydyb.activity.FloatingBallSettingActivity;
import com.garrilix.ydyb.activity.ToolSettingActivity;

import unnamed.ToastUtil2;

/**
 * Opens the in-app screen that a menu row's action names ("about", "xfqSet"); an action with no
 * screen in this app is told to the user.
 */
public class DispatchActivity extends Activity {
    private static final String EXTRA_ACTION = "action";
    private static final String EXTRA_NOTICE = "notice";

    public static void start(Context context, String action, String notice) {
        Intent intent = new Intent(context, DispatchActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_NOTICE, notice);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The screen of an action; null when this app has none. */
    static Class<? extends Activity> screenOf(String action) {
        if ("about".equals(action)) {
            return ToolSettingActivity.class;
        } else if ("xfqSet".equals(action)) {
            return FloatingBallSettingActivity.class;
        } else if ("shuimian".equals(action)) {
            return SleepRecordActivity.class;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<? extends Activity> screen = screenOf(getIntent().getStringExtra(EXTRA_ACTION));
        if (screen != null) {
            startActivity(new Intent(this, screen));
        } else {
            ToastUtil2.showShort("当前版本暂不支持该功能");
        }
        finish();
    }
}
