package com.garrilix.walk.base;

import androidx.fragment.app.FragmentActivity;

/**
 * The base of the app's plain screens (FloatingBallSettingActivity): a FragmentActivity, so a screen can
 * show its dialog fragments; the lifecycle bookkeeping every activity needs is done app-wide in App.
 */
public class BaseActivity extends FragmentActivity {
}
