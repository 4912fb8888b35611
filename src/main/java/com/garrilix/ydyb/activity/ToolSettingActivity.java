/*
 * Presents the tool settings screen by adding a ToolSettingFragment, built with
 * newInstance(false), to the R.id.content container of the shared layout. The screen is kept on,
 * and initImmersionBar overrides the base class so the page shows white system bars with the
 * content fitted inside them.
 */
package com.garrilix.ydyb.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.base.BaseFragmentActivity;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.fragment.ToolSettingFragment;

public class ToolSettingActivity extends BaseFragmentActivity {

    private ToolSettingFragment fragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);
        loadFragment();
    }

    private void loadFragment() {
        // The fragment is built only when the field is still null, so repeated loads reuse the
        // same instance.
        if (fragment == null) {
            fragment = ToolSettingFragment.newInstance(false);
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
