/*
 * Shows the target-setting screen by placing a ToolSetTargetFragment, created with
 * newInstance(false), into R.id.content of the shared fragment layout. The screen stays on, and
 * initImmersionBar replaces the base bar styling with white, non-fullscreen status and navigation
 * bars that the content is fitted inside.
 */
package com.garrilix.ydyb.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.fragment.ToolSetTargetFragment;

/**
 * @description: 设置目标
 */
public class ToolSetTargetActivity extends BaseFragmentActivity{
    private ToolSetTargetFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);
        loadFragment();
    }

    private void loadFragment() {
        // Building the fragment only when the field is null keeps one instance per activity if
        // loading repeats.
        if (fragment == null) {
            fragment = ToolSetTargetFragment.newInstance(false);
        }
        addFragment(fragment, R.id.content);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fullScreen(false)
                .keyboardEnable(false)
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .init();
    }
}
