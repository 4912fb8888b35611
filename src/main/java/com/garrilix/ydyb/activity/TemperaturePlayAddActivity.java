/*
 * Hosts a single TemperaturePlayAddFragment in R.id.content, keeping the screen on and recording
 * an analytics event on entry, and lets the fragment decide whether back closes the screen.
 */
package com.garrilix.ydyb.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.fragment.TemperaturePlayAddFragment;

import unnamed.Analytics;

public class TemperaturePlayAddActivity extends BaseFragmentActivity {

    private TemperaturePlayAddFragment temperaturePlayFragment;

    @Override
    public void onBackPressed() {
        // Finishing happens only when onBackPressedHandled returns true; otherwise the screen
        // stays open.
        if (temperaturePlayFragment.onBackPressedHandled()) {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_cashred_fragment);
        addFragment();
        Analytics.getInstance().track(this, "count_into_dimension");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    private void addFragment() {
        // Created only if absent, so the field and the added fragment are the same object.
        if (temperaturePlayFragment == null) {
            temperaturePlayFragment = new TemperaturePlayAddFragment();
        }
        addFragment(temperaturePlayFragment, R.id.content);
    }
}
