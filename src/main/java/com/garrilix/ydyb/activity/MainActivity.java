/*
 * Hosts the bottom-navigation home screen. onCreate builds the bar from an empty tab list, and
 * loadHomeData then asks TabConfigModel for the real tabs, whose result returns through onSuccess
 * or onError. setupNavigationBar rebuilds the bar only on its first pass or when TabHelper reports
 * a changed config. findTabPositions records where the tabs with ids 3 and 4 sit, so
 * updateTabSelection can show a hint dot on the id-3 tab whenever another tab is selected. Between
 * onCreate and onDestroy the activity is on the default EventBus, reloading tabs on each
 * TabConfigEvent.
 */
package com.garrilix.ydyb.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.garrilix.common.app.App;
import com.garrilix.common.app.AppExitManager;
import com.garrilix.common.bean.walk.TabBean;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.TabConfigList;
import com.garrilix.common.bean.walk.ToolStepDataEvent;
import com.garrilix.common.dialog.PermissionDialog;
import com.garrilix.walk.home.model.TabConfigModel;
import com.garrilix.ydyb.R;
import com.next.easynavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AddGoldDoubleCallback;
import unnamed.ClickGuard;
import unnamed.DateUtil;
import unnamed.DialogActionListener;
import unnamed.KeyValueStore;
import unnamed.Logger2;
import unnamed.TabHelper;
import unnamed.ToastUtil2;
import unnamed.UserInfoManager;

public class MainActivity extends FragmentActivity implements AddGoldDoubleCallback<TabConfigList>, EasyNavigationBar.OnTabClickListener {
    /** Home data requests under way (the reward home page waits while it is not 0; HomeActivity is this host). */
    public static int requestCount;

    /**
     * Assigned in initViews; setupNavigationBar and updateTabSelection return early while it is
     * null.
     */
    private EasyNavigationBar navigationBar;

    private TabConfigModel tabConfigModel;

    private TabHelper tabHelper;

    /**
     * Index in the tab list of the entry with id 4, or -1 when there is none.
     */
    private int newsTabPosition = -1;

    /**
     * Index of the entry with id 3, or -1, in which case updateTabSelection does nothing.
     */
    private int videoTabPosition = -1;
    /**
     * True until the first setupNavigationBar call gets past its null checks, letting that first
     * build through without a change check.
     */
    private boolean firstLoad = true;
    private String logTag = "JLMainActivity";
    private PermissionDialog permissionDialog;


    /**
     * 查找视频和资讯Tab的位置
     */
    private void findTabPositions(TabConfigList tabConfig) {
        // Reset first so a list that no longer contains these ids does not keep the old positions.
        videoTabPosition = -1;
        newsTabPosition = -1;
        if (tabConfig == null || tabConfig.getList() == null || tabConfig.getList().isEmpty()) {
            return;
        }
        // Null entries are skipped but still count as positions, so indices match the tab order,
        // and a repeated id keeps its last index. Example: ids [1, 3, 4] give video 1 and news 2.
        for (int i = 0; i < tabConfig.getList().size(); i++) {
            TabBean bean = tabConfig.getList().get(i);
            if (bean == null) {
                continue;
            }
            if (bean.getId() == 3) {
                videoTabPosition = i;
            } else if (bean.getId() == 4) {
                newsTabPosition = i;
            }
        }
        Logger2.debug(logTag, "VideoPosition = " + videoTabPosition + " NewsPosition = " + newsTabPosition);
    }

    /**
     * 根据选中的Tab更新视频Tab的状态
     */
    private void updateTabSelection(int selectedIndex) {
        if (navigationBar == null) {
            return;
        }
        if (videoTabPosition == -1) {
            return;
        }
        // Example with the video tab at 1: selecting 0 shows its hint dot, selecting 1 hides it.
        if (selectedIndex == videoTabPosition) {
            navigationBar.setHintPoint(videoTabPosition, false);
        } else {
            navigationBar.setHintPoint(videoTabPosition, true);
        }
    }

    /**
     * 配置底部导航栏（初始化 + 响应数据刷新）
     */
    private void setupNavigationBar(TabConfigList tabConfig) {
        if (navigationBar == null || tabHelper == null) {
            return;
        }
        // 数据未变化，跳过配置
        if (!firstLoad && !tabHelper.isConfigChanged(tabConfig)) {
            return;
        }
        // Cleared here, so every later call is gated by isConfigChanged.
        firstLoad = false;
        // Positions come from the new config before the rebuild, so the load-complete callback
        // below uses current indices.
        findTabPositions(tabConfig);
        tabHelper.updateConfig(tabConfig);
        navigationBar.defaultSetting()
                .titleItems(tabHelper.getTitles())
                .normalIconItems(tabHelper.getNormalIcons())
                .selectIconItems(tabHelper.getSelectedIcons())
                .fragmentList(tabHelper.getFragments())
                .fragmentManager(getSupportFragmentManager())
                .iconSize(30)
                .tabTextSize(13)
                .tabTextTop(2)
                .normalTextColor(Color.parseColor("#333333"))
                .selectTextColor(Color.parseColor("#F22B2B"))
                .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                .navigationBackground(Color.parseColor("#00000000"))
                .setOnTabClickListener(this)
                .smoothScroll(false)
                .canScroll(true)
                .mode(0)
                .navigationHeight(60)
                .lineHeight(2)
                .lineColor(Color.parseColor("#F7F7F7"))
                .hasPadding(true)
                .hintPointLeft(-3)
                .hintPointTop(-3)
                .hintPointSize(6)
                .msgPointLeft(-10)
                .msgPointTop(-10)
                .msgPointTextSize(9)
                .msgPointSize(18)
                .setMsgPointColor(Color.parseColor("#F75758"))
                .setMsgPointMoreRadius(5)
                .setMsgPointMoreWidth(50f)
                .setMsgPointMoreHeight(40f)
                .textSizeType(1)
                .setOnTabLoadListener(new EasyNavigationBar.OnTabLoadListener() {
                    @Override
                    public void onTabLoadCompleteEvent() {
                        if (tabHelper != null) {
                            tabHelper.onTabsLoaded();
                        }
                        // After a build, index 0 is treated as selected, so the hint dot shows on
                        // the video tab unless it is the first tab.
                        updateTabSelection(0);
                    }
                })
                .build();
    }

    private void showExitDialog() {
        AppExitManager.getInstance().handleBack(this);
    }

    /**
     * 请求底部导航栏Tab数据
     */
    public void loadHomeData() {
        // When ClickGuard refuses, no request is sent and the bar keeps its current tabs.
        if (!ClickGuard.canRequest()) {
            return;
        }
        String userId = UserInfoManager.getInstance().getUserId();
        // Created once and reused; it is built with this activity, so its results reach onSuccess
        // and onError.
        if (tabConfigModel == null) {
            tabConfigModel = new TabConfigModel(this);
        }
        tabConfigModel.request(userId);
    }

    private void onTabListLoaded(TabConfigList tabs) {
        setupNavigationBar(tabs);
    }

    @Override
    public boolean onTabSelectEvent(View view, int position) {
        updateTabSelection(position);
        return false;
    }

    private void initViews() {
        tabHelper = new TabHelper();
        navigationBar = findViewById(R.id.navigationBar);
        // A null list lets the first build run before any data arrives, and findTabPositions
        // leaves both positions at -1 for it.
        TabConfigList tabConfig = new TabConfigList();
        tabConfig.setList(null);
        setupNavigationBar(tabConfig);
    }

    private void requestStepPermission() {
        // Nothing is asked when the step feature is off or DateUtil does not allow a prompt now.
        if (!App.instance.isStepFeatureOn() || !DateUtil.isPermissionPromptAllowed()) {
            return;
        }
        // Android Q (29) 及以上需要动态申请ACTIVITY_RECOGNITION权限
        List<String> permissions = new ArrayList<String>();
        // Below Android Q the list stays empty, so the method returns without showing the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACTIVITY_RECOGNITION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACTIVITY_RECOGNITION);
            }
        }
        if (permissions.size() == 0) {
            return;
        }
        else {
            if (permissionDialog == null) {
                permissionDialog = new PermissionDialog(this);
            }
            // The listener is replaced on each call, and onConfirm requests the list built in this
            // call; 10001 is matched in onRequestPermissionsResult.
            permissionDialog.setOnActionListener(new DialogActionListener() {
                @Override
                public void onCancel() {
                    ToastUtil2.showShort("为了能正常读取步数信息,需要授权使用哦");
                }

                @Override
                public void onConfirm() {
                    String[] permissionsArray = new String[permissions.size()];
                    permissions.toArray(permissionsArray);
                    requestPermissions(permissionsArray, 10001);
                }
            });
            permissionDialog.setTitleText("是否确认开启权限？");
            permissionDialog.setMessageText("为了能正常读取步数信息，请先打开手机的健身运动权限");
            // Keeps the reused dialog from being shown twice.
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The new policy allows network access on this thread, sets no detections and replaces the
        // previous thread policy.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitNetwork().build());
        // 更新打卡天数和签到记录
        if (!DateUtil.isSameDay(34)) {
            int openCount = KeyValueStore.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_OPEN_DAY", 0) + 1;
            KeyValueStore.INSTANCE.putInt("KEY_TOOL_CLOCK_IN_OPEN_DAY", openCount);
            KeyValueStore.INSTANCE.putString("KEY_TOOL_SIGN_IN_COUNT", DateUtil.getToday());
        }
        setContentView(R.layout.activity_market);
        // initViews must run before loadHomeData, since setupNavigationBar returns early while
        // navigationBar or tabHelper is null.
        initViews();
        loadHomeData();
        App.instance.setMainPageShown(true);
        requestStepPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The event is posted for this request code whatever the grant results are.
        if (requestCode == 10001) {
            EventBus.getDefault().post(new ToolStepDataEvent(true));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabConfigEvent(TabConfigEvent event) {
        // Delivered on the main thread; an event reaching a finishing or destroyed activity starts
        // no request.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (event != null) {
            loadHomeData();
        }
    }

    @Override
    public void onSuccess(TabConfigList tabConfig, int position) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // A null config leaves the bar as it is; otherwise setupNavigationBar rebuilds only on a
        // detected change.
        if (tabConfig != null) {
            Log.d("TabHelp", "onLoadDataSuccess changeNavigationBar ");
            onTabListLoaded(tabConfig);
        }
    }

    @Override
    public boolean onTabReSelectEvent(View view, int position) {
        return false;
    }

    @Override
    public void onError(String errMsg, int status) {
        // Errors are only logged, so the bar keeps its last configuration.
        Log.e(logTag, "errMsg = " + errMsg + " status = " + status);
    }
}
