package com.walk.home.health.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garrilix.walk.home.activity.LoginActivity;
import com.garrilix.ydyb.activity.MainActivity;

import unnamed.AppConfigLoader;
import unnamed.ConfigCallback;
import unnamed.KeyValueStore;
import unnamed.ToastUtil2;

/**
 * The launcher: loads the app config, then opens the main screen that its tool switch picks
 * (KEY_TO_MAIN_ACTIVITY): 1 the tool edition, 0 the reward edition, which starts at the login page
 * until the user has seen it (KEY_IS_JUMP_LOGIN_PAGE). Without the server the app still opens, with
 * the switches of the last config.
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
        boolean rewardEdition = KeyValueStore.INSTANCE.getInt("KEY_TO_MAIN_ACTIVITY", 1) == 0;
        boolean loginFirst = rewardEdition && !KeyValueStore.INSTANCE.getBoolean("KEY_IS_JUMP_LOGIN_PAGE", false);
        startActivity(new Intent(this, loginFirst ? LoginActivity.class : MainActivity.class));
        finish();
    }
}
