/*
 * Hosts a WeightPlayAddFragment in the activity_cashred_fragment layout, keeps the screen on, and
 * records an analytics event when the activity is created. Back closes the activity only when the
 * fragment's isSwipeBackEnabled returns true; otherwise the press does nothing, because
 * super.onBackPressed is never called.
 */
package com.garrilix.ydyb.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.fragment.WeightPlayAddFragment;

import unnamed.Analytics;

public class WeightPlayAddActivity extends BaseFragmentActivity {
    private WeightPlayAddFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_cashred_fragment);
        loadFragment();

        // The event is sent on every onCreate, so a configuration change that recreates the
        // activity counts again.
        Analytics.getInstance().track(this,"count_into_dimension");
    }

    private void loadFragment() {
        if (fragment == null) {
            fragment = new WeightPlayAddFragment();
        }
        addFragment(fragment, R.id.content);
    }


    @Override
    public void onBackPressed() {
        // finish is called directly rather than super.onBackPressed, so only this activity closes.
        if (fragment.isSwipeBackEnabled()) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }
}
