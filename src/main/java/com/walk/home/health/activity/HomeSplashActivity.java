package com.walk.home.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garrilix.ydyb.activity.MainActivity;

import unnamed.AppConfigLoader;
import unnamed.ConfigCallback;
import unnamed.ToastUtil2;

/**
 * The launcher: loads the app config, then opens the main screen. Without the server the app
 * still opens, with the switches of the last config.
 */
public class HomeSplashActivity extends Activity implements ConfigCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AppConfigLoader(this).fetch();
    }

    @Override
    public void onSuccess(int code, String msg) {
        openMain();
    }

    @Override
    public void onFail(int code, String msg) {
        ToastUtil2.showShort(msg);
        openMain();
    }

    private void openMain() {
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
