/*
 * Builds and runs a home screen. It inflates a layout with a RecyclerView fed by a
 * MultiTypeAdapter, asks a HomeDataCallback for data, and takes the results through onDataLoaded
 * or onLoadError. A successful load copies the rows into the shared items list, whose first row is
 * a HomeMainUserInfo header. Several paths edit that list in place: the step poller writes the
 * step sum, gold events write the gold, and the countdown timers take one off their fields each
 * second, handing the work to ThreadUtils.post before they touch items or the adapter. Clicks and
 * reward dialogs are passed on to a HomeStepListener, and initialize must run first because it
 * creates every view.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garrilix.common.app.App;
import com.garrilix.common.bean.GoldBean;
import com.garrilix.common.bean.walk.ATMTaskInfo;
import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.GoldUpdateEvent;
import com.garrilix.common.bean.walk.HomeImageTask;
import com.garrilix.common.bean.walk.HomeLotteryTask;
import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.HomeMeDivider;
import com.garrilix.common.bean.walk.HomeSignTask;
import com.garrilix.common.bean.walk.HomeSingleImageTask;
import com.garrilix.common.bean.walk.HomeTask;
import com.garrilix.common.bean.walk.HomeTaskCategoryTitle;
import com.garrilix.common.bean.walk.HomeToolImageTask;
import com.garrilix.common.bean.walk.HomeUpdateFloatViewEvent;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.TabConfigEvent;
import com.garrilix.common.bean.walk.VideoTaskInfo;
import com.garrilix.common.event.BooleanEvent;
import com.garrilix.common.event.EventKeys;
import com.garrilix.common.event.SignEvent;
import com.garrilix.walk.R;
import com.garrilix.walk.dialog.TargetWithdrawDialog;
import com.garrilix.walk.dialog.WithdrawSuccessDialog;
import com.garrilix.walk.plays.activity.CashRedEnvelopeActivity;
import com.garrilix.common.webview.WebViewActivity;
import com.garrilix.walk.widget.FloatingWidget;
import com.garrilix.walk.widget.PullRefreshLayout;
import com.garrilix.walk.widget.XLinearLayoutManager;
import com.garrilix.ydyb.activity.MainActivity;
import com.today.step.lib.TodayStepService;
import com.today.step.lib.TodayStepManager;
import com.today.step.lib.ISportStepInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab screen: a RecyclerView whose row 0 is the HomeMainUserInfo header, followed by task
 * cards. It polls the step service and runs countdown timers, and it is an EventBus subscriber
 * from initialize() onwards. onDestroy() must be called to unregister it, cancel all four
 * timers and unbind the step service.
 */
public class HomeStepView implements WeakHandler2.MessageCallback, PullRefreshLayout.OnRefreshListener, GoldCallback, HomeStepEventListener {
    /**
     * Log tag passed to every Logger2 call in this class.
     */
    private String tag = "HomeStepView";
    /**
     * The handler gets this object as its message callback, and onDestroy clears its queued
     * messages and callbacks.
     */
    private final WeakHandler2 handler = new WeakHandler2(this);

    private final Activity activity;
    private HomeDataCallback dataCallback;
    private HomeStepListener callback;

    /**
     * Set true by onLoadError and false by onDataLoaded, so onResume asks for data again only
     * after the last load failed, and only once.
     */
    private boolean pendingReload;

    private MultiTypeAdapter adapter;
    /**
     * Set only in onDataLoaded, from row 0 when it is a HomeMainUserInfo with non-null data. It
     * stays null until then, and updateTaskList does nothing while it is null.
     */
    private HomeMainUserInfo userInfo;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private ProgressBar loadingBar;

    private RelativeLayout rootView;

    private XLinearLayoutManager layoutManager;


    /**
     * Each of these timers is created by its start method and set back to null by its cancel
     * method: countdownTimer by startVideoCountdown, headerTimer by startHeaderCountdown,
     * taskTimer by startTaskCountdown.
     */
    private Timer countdownTimer;
    private Timer headerTimer;
    private Timer taskTimer;

    private FloatingWidget floatingWidget;
    private PullRefreshLayout refreshLayout;

    private LinearLayout animationLayout;

    private ImageView feedbackButton;

    /**
     * 加载第一次的时候开启倒计时
     */
    private boolean videoTimerStarted = false, headerTimerStarted = false;
    /**
     * These started flags are set when a timer is created and never cleared, so a timer cancelled
     * by its cancel method is not started again on a later load.
     */
    private boolean taskTimerStarted = false;

    // recycleview的数据集合
    private List<Object> items = new ArrayList<>();

    /**
     * Only stores its arguments, and no views exist until initialize runs. Most forwarding methods
     * allow a null callback or dataCallback, but showTargetWithdraw, showPendingDialog and the end
     * of onDataLoaded read dataCallback directly, so those need a non-null one.
     */
    public HomeStepView(Activity activity, HomeDataCallback dataCallback, HomeStepListener callback) {
        this.activity = activity;
        this.dataCallback = dataCallback;
        this.callback = callback;
    }

    /**
     * Last reading from the step service with App.STEP_OFFSET added. The poller compares each new
     * reading against it, so the header is rebound only when the count changes.
     */
    private int stepSum;

    /**
     * The order matters: initViews needs rootView inflated first, and the data request and service
     * binding come after the views so their results have an adapter to update. With a null
     * activity it returns at once and getRootView stays null.
     */
    public void initialize(Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }
        EventBus.getDefault().register(this);
        rootView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.home_step_view, null);
        initViews();
        KeyValueStore.INSTANCE.putInt("KEY_TO_MAIN_ACTIVITY", 0);
        ClickGuard.reset();
        // Asks with argument 2, the same value retryLoad uses, while a pull to refresh asks with
        // 1.
        requestTaskData();
        bindStepService();
    }
    /**
     * Null until onServiceConnected runs, and the poller returns early on each tick while it is
     * null.
     */
    private ISportStepInterface stepService;
    /**
     * Kept so onDestroy can unbind. It is non-null only once bindService has been called.
     */
    private ServiceConnection stepConnection;

    private void bindStepService() {
        // The step manager is set up with the application context before the service is started
        // and bound.
        TodayStepManager.init(App.APP_CONTEXT);
        Intent intent = new Intent(activity, TodayStepService.class);
        // Passes the stored notification setting to the service, defaulting to true when nothing
        // is stored.
        intent.putExtra("enableNotification", KeyValueStore.INSTANCE.getBoolean(
                "KEY_SHOW_NOTIFICATION_BAR", true));
        // A failure to start the service is ignored, and binding is still tried afterwards.
        try {
            activity.startService(intent);
        } catch (Exception ignored) {
        }
        // BIND_AUTO_CREATE makes Android create the service for this binding if it is not already
        // running.
        activity.bindService(intent, stepConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                stepService = ISportStepInterface.Stub.asInterface(iBinder);
                try {
                    // First reading on connection. For example, 1000 from the service plus an
                    // offset of 50 gives 1050, which updateStepSum writes into the header at once.
                    stepSum = stepService.getCurrentTimeSportStep() + App.STEP_OFFSET;
                    updateStepSum();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                Logger2.debug(tag, "----initSetp----onServiceConnected 服务已启动");
                // Polling starts only after a connection. The stepTimerStarted guard makes a
                // repeated connection harmless.
                startStepTimer();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    private boolean stepTimerStarted = false;
    private Timer stepTimer;

    /**
     * Polls the service every 3000 ms with no initial delay, and a second call does nothing
     * because of stepTimerStarted.
     */
    public void startStepTimer() {
        if (stepTimerStarted) return;
        Logger2.debug(tag, "countdown== startStepTime");
        stepTimerStarted = true;
        stepTimer = new Timer();
        stepTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.post(new RunnableTask() {

                    @Override
                    public void run() {
                        if (stepService == null) return;
                        int step = 0;
                        // If the remote call throws, step stays 0 without the offset. Because 0
                        // differs from the stored sum, the header is then updated to 0.
                        try {
                            step = stepService.getCurrentTimeSportStep() + App.STEP_OFFSET;
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        Logger2.debug(tag, "----initSetp----onServiceConnected step = " + step);
                        // Only a changed reading causes work. For example, 1200 followed by 1200
                        // again leaves the adapter alone.
                        if (stepSum != step) {
                            stepSum = step;
                            updateStepSum();
                        }
                    }
                });
            }
        }, 0L, 3000L);
    }

    /**
     * App.stepNum is written even when no rows are loaded yet. The header row and the KEY_XXL_STEP
     * value are updated only when row 0 is a HomeMainUserInfo.
     */
    private void updateStepSum() {
        Logger2.debug(tag, "----initSetp----onServiceConnected mStepSum = +" + stepSum);
        App.stepNum = stepSum;
        if (items == null || items.isEmpty()) {
            return;
        }
        Object o = items.get(0);
        if (o instanceof HomeMainUserInfo) {
            HomeMainUserInfo userInfo = (HomeMainUserInfo) o;
            if (userInfo != null) {
                userInfo.setStepSum(stepSum);
                if (adapter != null) {
                    // Only row 0 is rebound, so the task rows keep their bound state.
                    adapter.notifyItemChanged(0);
                }
                KeyValueStore.INSTANCE.putInt("KEY_XXL_STEP", stepSum);
            }
        }

    }

    private void initViews() {
        adapter = new MultiTypeAdapter();
        // The header binder gets this view as its listener, so header clicks come back through
        // onSignTaskClick, onTaskItemClick and onStepRedClick.
        adapter.register(HomeMainUserInfo.class, new HomeUserInfoViewBinder(this));
        adapter.register(HomeLotteryTask.class, new LotteryTaskViewBinder());
        adapter.register(HomeSingleImageTask.class, new HomeSingleImageBinder());
        adapter.register(HomeImageTask.class, new ImageTaskViewBinder());
        // Clicks on tool image rows come back through onToolImageClick and go on to the listener.
        adapter.register(HomeToolImageTask.class, new ToolImageTaskViewBinder(this::onToolImageClick));
        adapter.register(HomeMeDivider.class, new DividerViewBinder());
        adapter.register(HomeTaskCategoryTitle.class, new TaskCategoryTitleViewBinder());
        adapter.register(VideoTaskInfo.class, new VideoTaskViewBinder());
        adapter.register(ATMTaskInfo.class, new AtmTaskViewBinder());
        adapter.register(HomeTask.DataBean.ListBean.class, new ListTaskViewBinder(EventKeys.TASK_EVENT, 0));
        recyclerView = rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        loadingBar = rootView.findViewById(R.id.loading_bar);
        refreshLayout = rootView.findViewById(R.id.pull_refresh_layout);
        animationLayout = rootView.findViewById(R.id.animationLay);
        feedbackButton = rootView.findViewById(R.id.feedback_iv);
        layoutManager = new XLinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the per-second notifyItemChanged calls from the timers rebind
        // rows without running change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickGuard.isAllowed gates the click, so only clicks it lets through start a
                // retry.
                if (!ClickGuard.isAllowed()) return;
                // 失败后再次触发加载
                retryLoad();
            }
        });
        // A pull gesture calls onRefresh. The spinner is stopped again in onDataLoaded or
        // onLoadError.
        refreshLayout.setOnRefreshListener(this);
        floatingWidget = rootView.findViewById(R.id.floatingWidget);
        floatingWidget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Floating widget clicks are handled only by the listener, and nothing happens
                // here when it is null.
                if (callback != null) {
                    callback.onFloatingClick();
                }
            }
        });
        animationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDataLoaded sets this layout's visibility from isBaiYuanFinish, and a click
                // opens CashRedEnvelopeActivity.
                if (activity == null) return;
                Intent intent = new Intent(activity, CashRedEnvelopeActivity.class);
                activity.startActivity(intent);
            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isAllowed()) return;

                Intent intent = new Intent(activity, WebViewActivity.class);
                Bundle bundle = new Bundle();
                // Reads kf_url from the header stored by the last successful load. onDataLoaded
                // sets userInfo and makes this button visible only when that url is non-empty.
                bundle.putString("Url", userInfo.getData().getKf_url());
                bundle.putString("Task", "H5");
                bundle.putString("Title", "意见反馈");
                bundle.putBoolean("isShowClose", true);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });


    }

    /**
     * Skipped while MainActivity.requestCount is non-zero. onLoadError() resets it to 0 so this
     * path is not left blocked after a failure.
     */
    private void loadData() {
        // loadData is only reached from onSignIn, 200 ms after a successful sign-in.
        if (MainActivity.requestCount != 0) {
            return;
        }

        requestTaskData();
    }

    /**
     * Re-requests only when the last load failed, and clears the flag first so a second resume
     * does not ask again.
     */
    public void onResume() {
        if (pendingReload) {
            pendingReload = false;
            requestTaskData();
        }
    }

    /**
     * All data requests go through dataCallback, and the results arrive later through onDataLoaded
     * or onLoadError.
     */
    private void requestTaskData() {
        if (dataCallback == null) return;
        dataCallback.requestData(2);
    }

    @Override
    public void handleMsg(Message msg) {
        if (activity != null && handler == null) {
        }
    }

    private void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldUpdateEvent(GoldUpdateEvent event) {
        // The gold comes from KEY_USER_GOLD in KeyValueStore, not from the event itself.
        // NumberUtil parses it with "0" as the stored default.
        if (event == null) return;
        if (items == null || items.isEmpty()) return;
        Object o = items.get(0);
        if (o instanceof HomeMainUserInfo) {
            HomeMainUserInfo userInfo = (HomeMainUserInfo) o;
            if (userInfo.getData() != null) {
                userInfo.getData().setGold(
                        NumberUtil.parseInt(KeyValueStore.INSTANCE.getString("KEY_USER_GOLD", "0")));
                if (adapter != null) {
                    adapter.notifyItemChanged(0);
                }
            }
        }
    }

    @Override
    public void onGoldSuccess(GoldBean goldBean, String did) {
        if (callback != null && goldBean != null) {
            callback.updateGold("" + goldBean.getGold());
        }
    }

    /**
     * True when the activity is null, finishing or destroyed. onDataLoaded checks it so the
     * floating widget is not attached to an activity that is closing.
     */
    private boolean isActivityInvalid() {
        if (activity == null) return true;
        return activity instanceof Activity
                && (activity.isFinishing()
                || activity.isDestroyed());
    }

    @Override
    public void onRefresh() {
        if (dataCallback == null) {
            return;
        }
        EventBus.getDefault().post(new TabConfigEvent());
        dataCallback.requestData(1);
    }

    /**
     * 显示签到获得的奖励
     *
     * @param signRewardBean 签到奖励的bean
     */
    public void showSignReward(SignRewardBean signRewardBean) {
        // Passes true as the second argument, while showFlowReward passes false. signRewardBean
        // must be non-null because its gold is read without a check.
        Logger2.debug("NewUserToAds ", "---签到获得奖励，金币弹窗---");
        if (callback != null) {
            callback.showGoldDialog(signRewardBean.getGold(), true);
        }
    }

    /**
     * 显示流量奖励
     *
     * @param flowRewardBean 奖励Bean
     */
    public void showFlowReward(FlowRewardBean flowRewardBean) {
        if (callback != null) {
            callback.showGoldDialog(flowRewardBean.getGold(), false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignIn(SignEvent signEvent) {
        // Waits 200 ms through rootView.postDelayed before loading, so rootView must already be
        // inflated when a sign-in event arrives.
        if (signEvent != null && signEvent.isSuccess()) {
            rootView.postDelayed(this::loadData, 200);
        }
    }

    @Override
    public void onStepRedClick() {
        if (callback != null) {
            callback.onStepRedClick();
        }
    }

    public void onTaskDismiss() {
        if (callback != null) {
            callback.onTaskDismiss();
        }
    }

    @Override
    public void onSignTaskClick(HomeSignTask homeSignTask) {
        if (callback != null) {
            callback.onSignTaskClick();
        }
    }

    public void onToolImageClick() {
        if (callback != null) {
            callback.onToolImageClick();
        }
    }

    /**
     * 点击任务
     *
     * @param mainHeaderTaskBean 任务
     */
    @Override
    public void onTaskItemClick(MainHeaderTaskBean mainHeaderTaskBean) {
        if (callback != null) {
            callback.onTaskItemClick(mainHeaderTaskBean);
        }
    }

    /**
     * Acts only when pendingAction is 1 and then sets it to -1, so a second call does nothing.
     * With is_rta_target on, the dialog's sum callback shows WithdrawSuccessDialog and its other
     * callback posts BooleanEvent(true). With it off, BooleanEvent(true) is posted at once.
     */
    public void showTargetWithdraw() {
        if (AppConfigLoader.appConfig.isIs_rta_target()) {
            if (dataCallback.pendingAction == 1) {
                TargetWithdrawDialog.show(activity, // 传入Activity
                        sum -> showWithdrawSuccess(sum),
                        () -> {
                            EventBus.getDefault().post(new BooleanEvent(true));
                            // The Kotlin callback returns Unit, so the Java lambda has to return
                            // null.
                            return null;
                        });
                dataCallback.pendingAction = -1;
            }
        } else {
            if (dataCallback.pendingAction == 1) {
                EventBus.getDefault().post(new BooleanEvent(true));
                dataCallback.pendingAction = -1;
            }
        }
    }

    /**
     * Returns Unit so it can serve as the Kotlin sum callback. Closing the success dialog posts
     * BooleanEvent(true), just like the other withdraw paths.
     */
    private Unit showWithdrawSuccess(String sum) {
        WithdrawSuccessDialog.show(activity,
                sum,
                4,
                0,
                b -> {
                    EventBus.getDefault().post(new BooleanEvent(true));
                    return null;
                }
        );
        return null;
    }

    public void showPendingDialog() {
        // Does the same as the non-target branch of showTargetWithdraw: it posts once, then sets
        // pendingAction to -1.
        if (dataCallback.pendingAction == 1) {
            EventBus.getDefault().post(new BooleanEvent(true));
            dataCallback.pendingAction = -1;
        }
    }

    public void cancelCountdownTimer() {
        // cancel stops future runs, purge drops the cancelled tasks from the queue, and nulling
        // the field makes a repeated call do nothing. The same steps are used for the other three
        // timers.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    public void cancelStepTimer() {
        if (stepTimer != null) {
            stepTimer.cancel();
            stepTimer.purge();
            stepTimer = null;
        }
    }

    public void cancelHeaderCountdown() {
        if (headerTimer != null) {
            headerTimer.cancel();
            headerTimer.purge();
            headerTimer = null;
        }
    }

    public void cancelTaskTimer() {
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer.purge();
            taskTimer = null;
        }
    }

    public void stopFloatingWidget() {
        if (floatingWidget != null) {
            floatingWidget.stop();
        }
    }

    /**
     * Null until the first load whose row 0 has data.
     */
    public HomeMainUserInfo getUserInfo() {
        return userInfo;
    }

    public View getRootView() {
        return rootView;
    }

    private void hideLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loading bar and the empty view before asking again with argument 2.
     */
    public void retryLoad() {
        hideLoading();
        hideEmptyView();
        if (dataCallback == null) {
            return;
        }
        dataCallback.requestData(2);

    }

    @Override
    public void onGoldFailed(String message) {
        // Only logs. No view changes on a failed gold request.
        Logger2.log(tag, "errMsg = " + message);
    }

    /**
     * 加载失败
     */
    public void onLoadError(String errMsg) {
        // The empty view is shown only when the adapter holds no rows, so a failed refresh keeps
        // the rows it already shows. It also stops the pull spinner and marks a reload for
        // onResume.
        Logger2.debug(tag, errMsg);
        pendingReload = true;
        hideLoading();
        MainActivity.requestCount = 0;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                showEmptyView();
            } else {
                hideEmptyView();
            }
        }
    }


    /**
     * 加载成功
     *
     * @param items 加载到的实体类
     */
    public void onDataLoaded(List<Object> items) {
        // Empty input keeps the current rows, showing the empty view only if the adapter has none.
        // A non-header row 0, or a header with null data, shows the empty view. The null-data case
        // returns before HomeUpdateFloatViewEvent and before the first-load block.
        hideLoading();
        pendingReload = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            if (items == null || items.isEmpty()) {
                if (adapter.getItems().isEmpty()) {
                    showEmptyView();
                }
                return;
            }
            if (items.get(0) != null && items.get(0) instanceof HomeMainUserInfo) {
                HomeMainUserDataBean data = ((HomeMainUserInfo) items.get(0)).getData();
                if (data == null) {
                    showEmptyView();
                    return;
                }
                userInfo = (HomeMainUserInfo) items.get(0);
                // Shows the feedback button only when kf_url is non-empty.
                feedbackButton.setVisibility(TextUtils.isEmpty(userInfo.getData().getKf_url()) ? View.GONE : View.VISIBLE);
                // Copies bind_zfb from the header data into the shared AppConfigLoader.appConfig.
                AppConfigLoader.appConfig.setBind_zfb(data.isBind_zfb());
                if (floatingWidget != null && !isActivityInvalid()) {
                    String floatUrl = data.getPfhbIcon();
                    Logger2.log(tag, "floatUrl = " + floatUrl);
                    // An empty pfhbIcon stops the widget. Otherwise Glide loads the icon, falling
                    // back to home_icon_piao on error, and the widget is attached to the activity.
                    // Its visibility is set to GONE before show is called.
                    if (TextUtils.isEmpty(floatUrl)) {
                        floatingWidget.stop();
                        Logger2.log(tag, "floatingWidget stop ");
                    } else {
                        floatingWidget.start();
                        Glide.with(App.APP_CONTEXT).load(floatUrl).error(R.mipmap.home_icon_piao).into(floatingWidget);
                        floatingWidget.attachTo(activity);
                        floatingWidget.setWidgetVisibility(View.GONE);
                        floatingWidget.show();
                        Logger2.log(tag, "floatingWidget start ");
                    }
                }
                // Only the first VideoTaskInfo is looked at. Its countdown starts when remain_time
                // is above 1, so a value of 1 starts nothing.
                for (int i = 1; i < items.size(); i++) {
                    Object temp = items.get(i);
                    if (temp instanceof VideoTaskInfo) {
                        VideoTaskInfo videoTaskInfo = (VideoTaskInfo) temp;
                        if (videoTaskInfo.getData() != null) {
                            if (videoTaskInfo.getData().getRemain_time() > 1) {
                                startVideoCountdown();
                            }
                        }
                        break;
                    }
                }


                // Scans until the first list task with countdown above 1. One such task is enough,
                // because the timer then ticks every list task.
                for (int i = 1; i < items.size(); i++) {
                    Object temp = items.get(i);
                    if (temp instanceof HomeTask.DataBean.ListBean) {
                        HomeTask.DataBean.ListBean task = (HomeTask.DataBean.ListBean) temp;
                        if (task.getCountdown() > 1) {
                            startTaskCountdown();
                            break;
                        }
                    }
                }
                if (animationLayout != null && data != null) {
                    if (data.isBaiYuanFinish()) {
                        animationLayout.setVisibility(View.GONE);
                    } else {
                        animationLayout.setVisibility(View.VISIBLE);
                    }
                }
                // The new rows are copied into the existing list instead of replacing it, so the
                // timers and the adapter keep working on the same list instance.
                hideEmptyView();
                this.items.clear();
                this.items.addAll(items);
                adapter.setItems(this.items);
                adapter.notifyDataSetChanged();
                // yundongRedTime above 1 starts the header countdown, which also ticks the
                // header's task times.
                if (userInfo != null && userInfo.getData() != null) {
                    if (userInfo.getData().getYundongRedTime() > 1) {
                        startHeaderCountdown();
                    }
                }

            } else {
                showEmptyView();
            }
            // Posted after every result that gets past the early returns, including one whose row
            // 0 is not a header.
            EventBus.getDefault().post(new HomeUpdateFloatViewEvent());
        }
        // Runs once per dataCallback, on the first result that gets past the early returns above.
        // When Rta_is_tx is on or zfb_rta_switch is off, BooleanEvent(true) is posted at once.
        // Otherwise pendingAction becomes 1, and showTargetWithdraw or showPendingDialog can act
        // on it later.
        if (!dataCallback.dataLoaded) {
            dataCallback.dataLoaded = true;
            Logger2.debug("调用目标用户", "");
            if (AppConfigLoader.appConfig.isRta_is_tx() || !AppConfigLoader.appConfig.isZfb_rta_switch()) {
                EventBus.getDefault().post(new BooleanEvent(true));
            } else {
                dataCallback.pendingAction = 1;
                dataCallback.dispatchPending();
            }
        }
    }

    /**
     * 开启视频倒计时
     */
    public void startVideoCountdown() {
        // Ticks every second and takes 1 off each VideoTaskInfo remain_time down to 0. It starts
        // at most once per instance.
        if (videoTimerStarted) return;
        Logger2.debug(tag, "countdown== startTime");
        videoTimerStarted = true;
        countdownTimer = new Timer();
        // The first tick runs with no delay, so a remain_time of 60 drops to 59 as soon as the
        // timer starts.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.post(new RunnableTask() {

                    @Override
                    public void run() {
                        if (adapter == null || items == null || items.isEmpty()) return;
                        for (int i = 0; i < items.size(); i++) {
                            Object o = items.get(i);
                            if (o == null) continue;
                            if (o instanceof VideoTaskInfo && ((VideoTaskInfo) o).getData() != null) {
                                VideoTaskInfo videoTaskInfo = (VideoTaskInfo) o;
                                int remain_time = videoTaskInfo.getData().getRemain_time();
                                // A row stops being rebound once it reaches 0. For example, 3
                                // becomes 0 after three ticks and then stays there.
                                if (remain_time > 0) {
                                    videoTaskInfo.getData().setRemain_time(remain_time - 1);
                                    adapter.notifyItemChanged(i);
                                }

                            }
                        }
                    }
                });
            }
        }, 0L, 1000L);
    }

    /**
     * 开启任务倒计时
     */
    public void startTaskCountdown() {
        // Same one-second tick for list-task countdowns, stopping at 0. It starts at most once per
        // instance.
        if (taskTimerStarted) return;
        Logger2.debug(tag, "startTaskTime == startTime");
        taskTimerStarted = true;
        taskTimer = new Timer();
        taskTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.post(new RunnableTask() {

                    @Override
                    public void run() {
                        if (adapter == null || items == null || items.isEmpty()) return;
                        for (int i = 0; i < items.size(); i++) {
                            Object o = items.get(i);
                            if (o == null) continue;
                            if (o instanceof HomeTask.DataBean.ListBean) {
                                HomeTask.DataBean.ListBean task = (HomeTask.DataBean.ListBean) o;
                                // List tasks at 0 are skipped, so finished rows are not rebound
                                // again on later ticks.
                                int countdown = task.getCountdown();
                                if (countdown > 0) {
                                    task.setCountdown(countdown - 1);
                                    adapter.notifyItemChanged(i);
                                }

                            }
                        }
                    }
                });
            }
        }, 0L, 1000L);
    }

    /**
     * 开启头部倒计时
     */
    public void startHeaderCountdown() {
        // Every second it decrements the header task times and yundongRedTime down to 0. A row is
        // notified only when something changed.
        if (headerTimerStarted) return;
        Logger2.debug(tag, "countdown== startStepTime");
        headerTimerStarted = true;
        headerTimer = new Timer();
        // The first tick also runs at once, so every header time above 0 loses one second as the
        // timer starts.
        headerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.post(new RunnableTask() {
                    @Override
                    public void run() {
                        if (adapter == null || items == null || items.isEmpty())
                            return;
                        // The flag is set before the row loop, so once a header row changes, any
                        // later header row in the same tick is also rebound.
                        boolean refresh = false;
                        for (int i = 0; i < items.size(); i++) {
                            Object o = items.get(i);
                            if (o == null) continue;
                            if (o instanceof HomeMainUserInfo) {
                                HomeMainUserInfo mainUserInfo = (HomeMainUserInfo) o;
                                List<MainHeaderTaskBean> taskBeans = mainUserInfo.getTaskBeanList();
                                if (taskBeans != null) {
                                    for (int j = 0; j < taskBeans.size(); j++) {
                                        MainHeaderTaskBean taskBean = taskBeans.get(j);
                                        if (taskBean != null) {
                                            int times = taskBean.getTimes();
                                            if (times > 0) {
                                                // For example, a task time of 5 is stored as 4, and
                                                // refresh is set so the header row is rebound.
                                                taskBean.setTimes(--times);
                                                refresh = true;
                                            }
                                        }
                                    }
                                }
                                // yundongRedTime is taken one second lower in the same tick as the
                                // task times, and stops at 0.
                                if (mainUserInfo.getData() != null && mainUserInfo.getData().getYundongRedTime() > 0) {
                                    int yundongRedTime = mainUserInfo.getData().getYundongRedTime();
                                    if (yundongRedTime > 0) {
                                        mainUserInfo.getData().setYundongRedTime(--yundongRedTime);
                                        refresh = true;
                                    }
                                }
                                if (refresh) {
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                });
            }
        }, 0L, 1000L);
    }

    /**
     * 刷新首页任务list
     */
    public void updateTaskList(List<MainHeaderTaskBean> taskBeans) {
        // Does nothing before the first load sets userInfo or when the list is null. Otherwise it
        // swaps the header's task list and rebinds row 0.
        if (taskBeans == null || userInfo == null) return;
        userInfo.setTaskBeanList(taskBeans);
        // Row 0 holds the userInfo object, because onDataLoaded takes userInfo from items.get(0)
        // and puts the same list into the adapter.
        adapter.notifyItemChanged(0);
        for (int i = 0; i < taskBeans.size(); i++) {
            MainHeaderTaskBean bean = taskBeans.get(i);
            if (bean != null) {
                // Any task time above 1 starts the header countdown. It runs at most once per
                // instance because of headerTimerStarted.
                if (bean.getTimes() > 1) {
                    startHeaderCountdown();
                    break;
                }
            }
        }
    }

    public void onPauseHook() {

    }

    public void onViewHook() {

    }

    public void onStopHook() {

    }

    public void onAttachHook() {

    }

    public void onDetachHook() {

    }

    /**
     * Removes pending handler messages, leaves EventBus, cancels all four timers and unbinds the
     * step service. Afterwards, a started flag that is still true keeps that timer from being
     * started again.
     */
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Undoes the register call made in initialize, so the Subscribe methods stop getting
        // events.
        EventBus.getDefault().unregister(this);
        cancelCountdownTimer();
        cancelHeaderCountdown();
        cancelStepTimer();
        cancelTaskTimer();
        // Unbinds only when bindStepService has made a connection object.
        if (stepConnection != null) {
            activity.unbindService(stepConnection);
        }
    }
}
