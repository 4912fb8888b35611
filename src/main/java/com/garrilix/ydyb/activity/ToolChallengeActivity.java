/*
 * Hosts a single ToolChallengeFragment in the shared fragment container and keeps the screen on
 * while it is shown. It also blocks the back key while the fragment reports a challenge in
 * progress, showing a toast instead.
 */
package com.garrilix.ydyb.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.fragment.ToolChallengeFragment;

import unnamed.ToastUtil2;

public class ToolChallengeActivity extends BaseFragmentActivity {
    private ToolChallengeFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);
        loadFragment();
    }

    private void loadFragment() {
        // The null check reuses the existing fragment instance if loadFragment runs again, instead
        // of building a second one.
        if (fragment == null) {
            fragment = new ToolChallengeFragment();
        }
        addFragment(fragment, R.id.content);
    }


    @Override
    public void onBackPressed() {
        // Back is swallowed while isRunning returns true, so the user must stop the challenge
        // before leaving.
        if (fragment != null && fragment.isRunning()) {
            ToastUtil2.showShort("正在挑战中，请停止后再退出！");
        } else {
            super.onBackPressed();
        }

    }
}
