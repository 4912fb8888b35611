/*
 * Keeps the screen on and shows a SportsDetailsFragment whose kind is taken from the launching
 * intent's action. An analytics event is recorded on entry, and back simply finishes.
 */
package com.garrilix.ydyb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.fragment.SportsDetailsFragment;

import unnamed.Analytics;

public class SportsDetailsActivity extends BaseFragmentActivity {
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_sportsdetails_fragment);
        loadFragmentFromIntent();
        Analytics.getInstance().track(this, "count_into_dimension");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }
    private void loadFragmentFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The action string, which may be null, becomes the fragment's fragmentType argument;
            // with no intent, no fragment is added.
            showFragment(intent.getAction());
        }
    }
    /**
     * Each call creates a new fragment carrying fragmentType in its arguments and adds it to
     * R.id.content through the base class.
     */
    public void showFragment(String fragmentType) {
        SportsDetailsFragment fragment = new SportsDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragmentType", fragmentType);
        fragment.setArguments(bundle);
        addFragment(fragment, R.id.content);
    }
}
