/*
 * Lets the user choose where the floating window appears: anywhere (type 1), only inside the app
 * (type 2) or not at all (type 3). The choice is stored under KEY_SHOW_NET_FLOW_WINDOW_TYPE and
 * the matching row gets a tick. Types 1 and 2 go through applyWindowType, which on Android 6 and
 * later first asks for the overlay permission through a prompt and the system settings screen.
 * Until onActivityResult sees the outcome, the choice waits in requestedWindowType. A started and
 * bound PollingService is told through setFlowStarted after each choice.
 */
package com.garrilix.ydyb.activity;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.App;
import com.garrilix.common.app.AppState;
import com.garrilix.walk.base.BaseActivity;
import com.garrilix.walk.utils.PermissionUtils;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.fragment.RequestFlowPermissionDialogFragment;
import com.garrilix.ydyb.service.PollingService;

import unnamed.Analytics;
import unnamed.FloatWindowManager;
import unnamed.KeyValueStore;
import unnamed.RomUtils;
import unnamed.SystemInfo;
import unnamed.ToastUtil2;

/**
 * 悬浮球设置页面
 */
public class FloatingBallSettingActivity extends BaseActivity implements View.OnClickListener {
    //显示任意界面
    private TextView alwaysShowText;
    //仅在应用内显示
    private TextView onlyAppShowText;
    //不显示
    private TextView notShowText;
    /**
     * Shown while the overlay permission is held, with unAuthorizedLayout shown otherwise;
     * onCreate and onActivityResult always switch the two together.
     */
    private LinearLayout authorizedLayout;
    private RelativeLayout unAuthorizedLayout;
    private TextView authorizedText;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so every use checks for
     * null.
     */
    private PollingService pollingService;
    private ServiceConnection serviceConnection;
    /** The type chosen while the overlay permission was missing, stored once it is granted. */
    private int requestedWindowType = 1;

    @Override
    @TargetApi(23)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11 is the request code applyWindowType passes to startActivityForResult when it opens
        // the overlay settings screen.
        if (requestCode == 11) {//监听来自悬浮窗权限选择界面返回的结果
            // Still without permission, the stored type drops to 0, which ticks no row, and the
            // unauthorized layout comes back. Before Android 6 this branch is skipped, since there
            // is no runtime overlay permission to check.
            if (Build.VERSION.SDK_INT >= 23 && !PermissionUtils.hasOverlayPermission(this)) {
                ToastUtil2.showShortRes(R.string.permission_result);
                if (unAuthorizedLayout != null) {
                    unAuthorizedLayout.setVisibility(View.VISIBLE);
                }
                if (authorizedLayout != null) {
                    authorizedLayout.setVisibility(View.GONE);
                }
                KeyValueStore.INSTANCE.putInt("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 0);
            } else {
                // Now that permission is held, this call stores the chosen type and sets
                // FloatWindowManager.isVisible.
                applyWindowType(requestedWindowType);
                if (alwaysShowText != null) {
                    // Example: the user tapped the in-app row while unauthorized, so
                    // requestedWindowType is 2; after granting, 2 is stored and only
                    // onlyAppShowText gets the tick.
                    alwaysShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, requestedWindowType == 1 ? R.mipmap.icon_gou : 0, 0);
                    onlyAppShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, requestedWindowType == 2 ? R.mipmap.icon_gou : 0, 0);
                    notShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
                if (unAuthorizedLayout != null) {
                    unAuthorizedLayout.setVisibility(View.GONE);
                }
                if (authorizedLayout != null) {
                    authorizedLayout.setVisibility(View.VISIBLE);
                }
                //开启悬浮窗权限统计
                Analytics.getInstance().track(this, "count_set_xfc");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The three rows each tick themselves, clear the other two ticks, then apply their type.
        // The tick is set before any permission check, so a denied permission later leaves the
        // tick while onActivityResult stores 0.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.authorizedTv) {
            // Applies type 1 without moving any tick.
            applyWindowType(1);
        } else if (id == R.id.alwaysShowTv) {
            alwaysShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_gou, 0);
            onlyAppShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            notShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            applyWindowType(1);
        } else if (id == R.id.onlyAppShowTv) {
            alwaysShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            onlyAppShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_gou, 0);
            notShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            applyWindowType(2);
        } else if (id == R.id.notShow) {
            // Hiding needs no overlay permission, so this path skips the permission check and
            // clears FloatWindowManager.isVisible at once.
            applyNotShowMode();
            alwaysShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            onlyAppShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            notShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icon_gou, 0);
            KeyValueStore.INSTANCE.putInt("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 3);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floating_ball_setting);
        initStatusBar();
        // Binding connects asynchronously, so pollingService may still be null during the first
        // clicks.
        bindPollingService();
        // initViews must run before the visibility block below, which dereferences the layouts it
        // looks up.
        initViews();
        boolean overlayPermissionGranted = PermissionUtils.hasOverlayPermission(this);
        if (overlayPermissionGranted) {
            authorizedLayout.setVisibility(View.VISIBLE);
            unAuthorizedLayout.setVisibility(View.GONE);
        } else {
            authorizedLayout.setVisibility(View.GONE);
            unAuthorizedLayout.setVisibility(View.VISIBLE);
        }
    }

    // 状态栏和导航栏样式
    private void initStatusBar() {
        ImmersionBar.with(this)
                .barColor("#ffffff")
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    private void initViews() {
        ImageView backView = findViewById(R.id.back);
        unAuthorizedLayout = findViewById(R.id.unAuthorizedLay);
        authorizedText = findViewById(R.id.authorizedTv);
        authorizedLayout = findViewById(R.id.authorizedLay);
        alwaysShowText = findViewById(R.id.alwaysShowTv);
        onlyAppShowText = findViewById(R.id.onlyAppShowTv);
        notShowText = findViewById(R.id.notShow);
        backView.setOnClickListener(this);
        authorizedText.setOnClickListener(this);
        alwaysShowText.setOnClickListener(this);
        onlyAppShowText.setOnClickListener(this);
        notShowText.setOnClickListener(this);
        // A missing value reads as 1, so with nothing stored the "always" row is ticked; a stored
        // 0 ticks no row.
        int currentValue = KeyValueStore.INSTANCE.getInt("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 1);
        alwaysShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, currentValue == 1 ? R.mipmap.icon_gou : 0, 0);
        onlyAppShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, currentValue == 2 ? R.mipmap.icon_gou : 0, 0);
        notShowText.setCompoundDrawablesWithIntrinsicBounds(0, 0, currentValue == 3 ? R.mipmap.icon_gou : 0, 0);
    }

    private void applyWindowType(int windowType) {
        // Below Android 6 (M) no runtime grant is needed, so the choice is applied directly.
        boolean needsPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasOverlayPermission(this);
        if (needsPermission) {
            // Remembered so onActivityResult can apply the same type once the user returns from
            // the settings screen.
            requestedWindowType = windowType;
            // On ROMs flagged by RomUtils that report OS version 8.1.0, only a toast is shown and
            // no settings screen opens, so onActivityResult is not reached for this choice.
            if (RomUtils.isAffectedRom() && "8.1.0".equals(SystemInfo.getOsVersion())) {
                ToastUtil2.showShortRes(R.string.permission_result);
            } else {
                // The prompt names the permission; its OK button opens the overlay settings screen.
                RequestFlowPermissionDialogFragment prompt = new RequestFlowPermissionDialogFragment();
                prompt.setClickListener(ok -> {
                // AppState.skipSplash is raised before the external settings screen opens; the
                // screen's result returns to onActivityResult under code 11.
                AppState.skipSplash = true;
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + App.instance.getPackageName()));
                startActivityForResult(intent, 11);
                });
                prompt.show(getSupportFragmentManager(), "RequestFlowPermission");
            }
        } else {
            // Only types 1 and 2 make the window visible; any other value is stored without
            // touching FloatWindowManager.isVisible.
            if (windowType == 1 || windowType == 2) {
                FloatWindowManager.isVisible = true;
            }
            KeyValueStore.INSTANCE.putInt("KEY_SHOW_NET_FLOW_WINDOW_TYPE", windowType);
        }
        // Runs whether or not permission was missing, so the service is flagged as started even
        // while the prompt is still open.
        if (pollingService != null) {
            pollingService.setFlowStarted(true);
        }
    }

    private void applyNotShowMode() {
        FloatWindowManager.isVisible = false;
        KeyValueStore.INSTANCE.putInt("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 3);
        if (pollingService != null) {
            pollingService.setFlowStarted(true);
        }
    }

    private void bindPollingService() {
        Intent serviceIntent = new Intent(this, PollingService.class);
        // Created once and reused; onDestroy needs this same instance to unbind.
        if (serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // The cast requires PollingService's onBind to return its LocalBinder in this
                    // process.
                    PollingService.LocalBinder binder = (PollingService.LocalBinder) service;
                    pollingService = binder.getService();

                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    pollingService = null;

                }
            };
        }
        startService(serviceIntent); // started as well as bound, so the overlay outlives this screen
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(serviceConnection); // the service keeps running: it was started as well
        super.onDestroy();
    }
}
