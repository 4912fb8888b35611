/*
 * Shows today's step count from a bound step-counting service, together with distance, walking
 * time, calories, progress toward stored targets and a leaderboard that includes the user's own
 * place. onCreateView builds the views and loads the rank list, then starts and binds the service.
 * On connection it reads the step total and the per-day JSON, then starts a 3-second timer that
 * re-reads both and redraws only when the total changes. updateStepUi drives each redraw: it
 * refreshes targets, texts and the rank list, and posts the summed multi-day total through
 * EventBus. Rank data and targets are kept in KeyValueStore under string keys and are read back on
 * every redraw, and the target dialog edits dialogStep until saveTarget stores it.
 */
package com.garrilix.ydyb.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrilix.common.app.App;
import com.garrilix.common.bean.jljb.EventStepChange;
import com.garrilix.common.bean.jljb.ToolSortDataBean;
import com.garrilix.common.bean.walk.ToolStepDataEvent;
import com.garrilix.common.dialog.CommonDialog;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.utils.StringUtils;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.walk.widget.adapter.CommonViewHolder;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.ToolSetTargetActivity;
import com.today.step.lib.TodayStepData;
import com.today.step.lib.TodayStepService;
import com.today.step.lib.TodayStepManager;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.StepConverter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AddGoldDoubleCallback;
import unnamed.KeyValueStore;
import unnamed.Logger2;
import unnamed.MoneyFormatter;
import unnamed.RankLoader;
import unnamed.RunnableTask;
import unnamed.ThreadUtils;
import unnamed.TimeUtils;
import unnamed.ToastUtil2;
import unnamed.UserInfoManager;

/**
 * <p>
 * describe:工具版 计步首页
 */
public class ToolWalkFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = "DT-ToolWalkFragment";
    private ProgressBar targetStepProgress, targetDisProgress, targetCaloriesProgress;
    private TextView targetStepTv, targetDisTv, targetCaloriesTv, setTargetTv;
    private TextView numTv, nameTv, stepTv, stepCountTv, stepMileageTv, stepTimeTv, caloriesTv;
    private ImageView headIv;
    private CommonDialog targetDialog;
    /**
     * Latest step reading including App.STEP_OFFSET, read by every UI method; it stays 0 until the
     * service connects, so the first draw shows zero progress.
     */
    private int stepSum;
    /**
     * Null until onServiceConnected; the timer task returns early while it is null.
     */
    private ISportStepInterface stepService;
    private Timer countdownTimer;
    /**
     * Only ever set to true, so startStepTimer creates at most one Timer for each fragment
     * instance.
     */
    private boolean stepTimerStarted;
    /**
     * Non-null once bound; it stops a second bindService call and tells onDestroy whether to
     * unbind.
     */
    private ServiceConnection stepConnection;

    private RecyclerView sortRecyclerView;
    private CommonRecyclerAdapter<ToolSortDataBean.RankBean> rankAdapter;
    private FragmentActivity activity;
    private RankLoader rankLoader;
    /**
     * JSON array of per-day step records from the service; updateTotalStep parses it on each
     * redraw.
     */
    private String stepJson;
    private Gson gson;
    /**
     * Defaults used until refreshTargets finds a stored target string with at least three parts.
     */
    private int targetStep = 6000;
    private int targetDis = 1000;
    private int targetCalories = 200;
    /** The steps shown in the target dialog, which become the target when it is saved. */
    private int dialogStep;

    /**
     * 加载排行榜数据
     */
    private void initRankData() {
        // The loader and its callback are built once and reused on later calls.
        if (rankLoader == null) {
            rankLoader = new RankLoader(new AddGoldDoubleCallback<ToolSortDataBean>() {
                @Override
                public void onSuccess(ToolSortDataBean toolSortDataBean, int goldNum) {
                    if (isGone()) {
                        return;
                    }
                    List<ToolSortDataBean.RankBean> rankBeans = toolSortDataBean.getRank();
                    // An empty or missing list leaves the cached JSON untouched, so the last
                    // stored ranking keeps showing.
                    if (rankBeans == null || rankBeans.isEmpty()) {
                        return;
                    }
                    if (gson == null) {
                        gson = new Gson();
                    }
                    // Caching the list as JSON lets loadRankList rebuild it on every step refresh
                    // without another request.
                    KeyValueStore.INSTANCE.putString("KEY_TOOL_STEP_RANK_DATA", gson.toJson(rankBeans));
                    loadRankList();
                }

                @Override
                public void onError(String errMsg, int code) {
                    Logger2.debug(TAG, "onLoadDataFail errMsg=" + errMsg);
                    if (isGone()) {
                        return;
                    }
                    ToastUtil2.showShort("获取步数排行榜失败！");
                }
            });
        }
        rankLoader.load(UserInfoManager.getInstance().getUid());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        pageName = "工具版首页";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View contentView = inflater.inflate(R.layout.fragment_tool_walk, container, false);
        initViews(contentView);
        initStepService();
        return contentView;
    }

    /**
     * 初始化bindService计步服务
     */
    private void initStepService() {
        TodayStepManager.init(App.APP_CONTEXT);
        Intent stepIntent = new Intent(activity, TodayStepService.class);
        // The notification flag defaults to true when it has never been stored.
        boolean isShowNotify = KeyValueStore.INSTANCE.getBoolean("KEY_SHOW_NOTIFICATION_BAR", true);
        stepIntent.putExtra("enableNotification", isShowNotify);
        // A failed startService is only logged; bindService below still runs, and BIND_AUTO_CREATE
        // can create the service by itself.
        try {
            activity.startService(stepIntent);
        } catch (Exception e) {
            Logger2.debug(TAG, "----initSetp----onServiceConnected 服务启动失败");
        }
        // Assigning stepConnection inside the call makes the null check skip binding when this
        // method runs again.
        if (stepConnection == null) activity.bindService(stepIntent, stepConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // asInterface turns the raw binder into the typed step interface used by both the
                // connection and the timer.
                stepService = ISportStepInterface.Stub.asInterface(service);
                try {
                    // App.STEP_OFFSET is added here and in the timer alike, so both readings
                    // agree. stepJson is read here and on each tick, and updateTotalStep parses
                    // it.
                    stepSum = stepService.getCurrentTimeSportStep() + App.STEP_OFFSET;
                    stepJson = stepService.getTodaySportStepArray();
                    updateStepUi();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                Logger2.debug(TAG, "----initSetp----onServiceConnected 服务已启动");
                // The timer starts even when the first read threw a RemoteException, so later
                // ticks can still pick up steps.
                startStepTimer();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * 初始化 视图
     */
    private void initViews(View view) {
        stepCountTv = view.findViewById(R.id.stepCountTv);
        stepMileageTv = view.findViewById(R.id.stepMileageTv);
        stepTimeTv = view.findViewById(R.id.stepTimeTv);
        caloriesTv = view.findViewById(R.id.caloriesTv);
        TextView setStepTargetTv = view.findViewById(R.id.setStepTargetTv);

        targetStepProgress = view.findViewById(R.id.targetStepProgress);
        targetDisProgress = view.findViewById(R.id.targetDisProgress);
        targetCaloriesProgress = view.findViewById(R.id.targetCaloriesProgress);
        targetStepTv = view.findViewById(R.id.targetStepTv);
        targetDisTv = view.findViewById(R.id.targetDisTv);
        targetCaloriesTv = view.findViewById(R.id.targetCaloriesTv);
        setTargetTv = view.findViewById(R.id.setTargetTv);

        sortRecyclerView = view.findViewById(R.id.sortRecyclerView);
        numTv = view.findViewById(R.id.numTv);
        headIv = view.findViewById(R.id.imageIv);
        nameTv = view.findViewById(R.id.nameTv);
        stepTv = view.findViewById(R.id.stepTv);

        setTargetTv.setOnClickListener(this);
        setStepTargetTv.setOnClickListener(this);
        // The rank request is sent before any steps arrive; updateStepUi below draws the zero
        // state with whatever rank list is cached.
        initRankData();
        updateStepUi();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toolStepDataEvent(ToolStepDataEvent event) {
        if (event != null && event.isStart()) {
            // A start event runs startService again, so the service can count now that the
            // permission is granted; the one binding stays.
            initStepService();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        stopStepTimer();
        // Unbinds only when a binding was made.
        if (stepConnection != null) activity.unbindService(stepConnection);
    }

    public void startStepTimer() {
        if (stepTimerStarted) {
            return;
        }
        Logger2.debug(TAG, "countdown== startStepTime");
        stepTimerStarted = true;
        countdownTimer = new Timer();
        // Delay 0 and period 3000 ms, so the first read happens at once and then every three
        // seconds.
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's own thread, so the reading and redraw are
                // handed to ThreadUtils.post.
                ThreadUtils.post(new RunnableTask() {
                    @Override
                    public void run() {
                        if (stepService == null) {
                            return;
                        }
                        // Starting from the old value means a RemoteException leaves step equal to
                        // stepSum, so nothing is redrawn.
                        int step = stepSum;
                        try {
                            step = stepService.getCurrentTimeSportStep() + App.STEP_OFFSET;
                            stepJson = stepService.getTodaySportStepArray(); // a new day's entry appears after midnight
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        Logger2.debug(TAG, "----initSetp----onServiceConnected step = " + step);
                        // Redraws only on change: readings of 1200 then 1200 cause no redraw,
                        // although stepJson is still replaced on each tick.
                        if (stepSum != step) {
                            stepSum = step;
                            updateStepUi();
                        }
                    }
                });
            }
        }, 0, 3 * 1000);
    }

    /**
     * cancel stops further ticks and purge drops cancelled tasks; stepTimerStarted stays true, so
     * startStepTimer will not start a new timer.
     */
    public void stopStepTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
    }

    /**
     * 更新步数的UI
     */
    private void updateStepUi() {
        Logger2.debug(TAG, "----initSetp----onServiceConnected mStepSum = +" + stepSum);
        if (isGone()) {
            return;
        }
        // Targets are refreshed first, even when the text views checked below are missing.
        refreshTargets();
        //动态步数
        if (stepCountTv != null && stepMileageTv != null && stepTimeTv != null && caloriesTv != null) {
            stepCountTv.setText(Html.fromHtml(getString(R.string.tool_step_count, stepSum)));
            stepMileageTv.setText(Html.fromHtml(getString(R.string.tool_step_to_distance1, MoneyFormatter.format(StepConverter.kilometers(stepSum)))));
            // Integer division truncates to whole minutes, for example 150 seconds shows as 2.
            int seconds = StepConverter.walkSeconds(stepSum);
            int minute = seconds / 60;
            stepTimeTv.setText(Html.fromHtml(getString(R.string.tool_step_times, minute)));
            caloriesTv.setText(Html.fromHtml(getString(R.string.tool_step_calories, MoneyFormatter.format(StepConverter.calories(stepSum)))));

            //排行榜
            loadRankList();
            //更新总步数
            updateTotalStep();
        }
    }

    /**
     * 更新排行榜的数据列表
     */
    private void loadRankList() {
        //排行榜
        if (isGone()) {
            return;
        }
        // The user's own entry is rebuilt on each call; position -1 stands until the loop below
        // places it in the list.
        ToolSortDataBean.RankBean myRankBean = new ToolSortDataBean.RankBean();
        myRankBean.setPosition(-1);
        myRankBean.setId(StringUtils.toInt(UserInfoManager.getInstance().getUserId()));
        myRankBean.setUname(UserInfoManager.getInstance().getName());
        myRankBean.setPic(UserInfoManager.getInstance().getAvatar());

        myRankBean.setBu_shu(stepSum);

        // With nothing cached the default "" is parsed, and Gson returns null for empty input, so
        // the method only shows the user's own row.
        String rankJson = KeyValueStore.INSTANCE.getString("KEY_TOOL_STEP_RANK_DATA", "");
        if (gson == null) {
            gson = new Gson();
        }
        List<ToolSortDataBean.RankBean> newRankData = gson.fromJson(rankJson, new TypeToken<List<ToolSortDataBean.RankBean>>() {
        }.getType());
        if (newRankData == null || newRankData.isEmpty()) {
            showMyRank(myRankBean);
            return;
        }
        //计算自己的排名
        if (stepSum > 0) {
            int rankSize = newRankData.size();
            // The user goes before the first entry with fewer steps: cached steps [9000, 5000,
            // 3000] and stepSum 6000 insert at index 1, giving [9000, 6000, 5000, 3000]. A tie
            // does not count, and a total below every entry adds nothing.
            for (int i = 0; i < rankSize; i++) {
                ToolSortDataBean.RankBean rankBean = newRankData.get(i);
                if (stepSum > rankBean.getBu_shu()) {
                    //上榜了
                    myRankBean.setRank(true);
                    myRankBean.setPosition(i);
                    // The insert goes into the freshly parsed list, so the cached JSON never
                    // contains the user's own entry.
                    newRankData.add(i, myRankBean);
                    break;
                }
            }
        }
        showMyRank(myRankBean);
        // The adapter is created once; later calls only set the adapter again and replace its
        // items.
        if (rankAdapter == null) {
            rankAdapter = new CommonRecyclerAdapter<ToolSortDataBean.RankBean>(activity, R.layout.item_tool_step_sort) {
                @Override
                public void convert(CommonViewHolder holder, ToolSortDataBean.RankBean data, int position) {
                    if (data == null) {
                        return;
                    }
                    TextView numTv = holder.getView(R.id.numTv);
                    TextView nameTv = holder.getView(R.id.nameTv);
                    TextView stepTv = holder.getView(R.id.stepTv);
                    ImageView headIv = holder.getView(R.id.imageIv);

                    //更新排名等信息
                    if (position == 0) {
                        numTv.setText("");
                        numTv.setBackgroundResource(R.mipmap.tool_icon_img_one);
                    } else if (position == 1) {
                        numTv.setText("");
                        numTv.setBackgroundResource(R.mipmap.tool_icon_img_two);
                    } else if (position == 2) {
                        numTv.setText("");
                        numTv.setBackgroundResource(R.mipmap.tool_icon_img_three);
                    } else {
                        // For example, position 3 shows "4".
                        numTv.setText((position + 1) + "");
                        numTv.setBackgroundResource(0);
                    }
                    nameTv.setText(data.getUname());
                    stepTv.setText(data.getBu_shu() + "");
                    Glide.with(ToolWalkFragment.this.activity)
                            .load(data.getPic())
                            .error(R.drawable.biz_img_head)
                            .into(headIv);
                }
            };
        }

        sortRecyclerView.setAdapter(rankAdapter);
        rankAdapter.setItems(newRankData);
    }

    private void showMyRank(ToolSortDataBean.RankBean myRankBean) {
        if (isGone() || numTv == null || headIv == null || nameTv == null || stepTv == null) {
            return;
        }
        if (myRankBean == null) {
            return;
        }
        //未上榜则没有排名
        numTv.setText("我");
        // The user's name appears only when the loop placed them on the list, with a fallback
        // label when the name is empty.
        if (myRankBean.isRank()) {
            nameTv.setText(TextUtils.isEmpty(myRankBean.getUname()) ? "游客" : myRankBean.getUname());
        } else {
            nameTv.setText("未上榜");
        }

        Glide.with(activity)
                .load(myRankBean.getPic())
                .error(R.drawable.biz_img_head)
                .into(headIv);
        stepTv.setText(myRankBean.getBu_shu() + "");
    }

    /**
     * 更新目标进度UI
     */
    private void refreshTargets() {
        if (isGone()) {
            return;
        }
        if (!isGone() && targetStepProgress != null && targetStepTv != null && targetDisProgress != null && targetDisTv != null && targetCaloriesProgress != null && targetCaloriesTv != null) {
            //目标数据 格式是：数字_数字_数字
            String targetSp = KeyValueStore.INSTANCE.getString("KEY_TOOL_TARGET_STEP", "");
            String[] splits = targetSp.split("_");
            // "8000_1500_300" sets all three fields; the empty default splits to a single element,
            // so the current field values are kept.
            if (splits.length > 2) {
                targetStep = StringUtils.toInt(splits[0]);
                targetDis = StringUtils.toInt(splits[1]);
                targetCalories = StringUtils.toInt(splits[2]);
            }
            // The maximums are set before the progress values; for example, 7500 steps against a
            // 6000 target draws a full bar.
            targetStepProgress.setMax(targetStep);
            targetDisProgress.setMax(targetDis);
            targetCaloriesProgress.setMax(targetCalories);
            //设置目标
            setTargetTv.setText("目标 " + targetStep);
            //更新当前进度
            targetStepProgress.setProgress(stepSum);
            // Meters and calories are cast to int, dropping the fraction before they become
            // progress values.
            int meters = (int) StepConverter.meters(stepSum);
            targetDisProgress.setProgress(meters);
            int calories = (int) StepConverter.calories(stepSum);
            targetCaloriesProgress.setProgress(calories);

            targetStepTv.setText(Html.fromHtml(getString(R.string.tool_target_step_step, targetStep)));
            targetDisTv.setText(Html.fromHtml(getString(R.string.tool_target_step_meter, targetDis)));
            targetCaloriesTv.setText(Html.fromHtml(getString(R.string.tool_target_step_calories, targetCalories)));
        }
    }

    /**
     * Sums the steps of every day in stepJson, replacing today's entry with stepSum so the total
     * includes App.STEP_OFFSET. For example, [earlier 3000, today 2000] with stepSum 2500 gives
     * 5500. If no entry matches today, stepSum is not added.
     */
    private void updateTotalStep() {
        if (isGone()) {
            return;
        }
        if (gson == null) {
            gson = new Gson();
        }

        List<TodayStepData> todayStepData = gson.fromJson(stepJson, new TypeToken<List<TodayStepData>>() {
        }.getType());
        if (todayStepData == null || todayStepData.isEmpty()) {
            return;
        }
        int total = 0;
        // The match is by formatted date text, so today's string and getToday must use the same
        // format.
        String today = TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATE_FORMAT);
        for (TodayStepData stepData : todayStepData) {
            if (TextUtils.equals(today, stepData.getToday())) {
                stepData.setStep(stepSum);
            }
            total += stepData.getStep();
        }
        // Subscribers receive the multi-day total, not just today's count.
        EventBus.getDefault().post(new EventStepChange(total));
    }

    private void increaseTarget(TextView stepTv, View view) {
        // Steps move in 500s and decrease stops at 0; only saveTarget makes them the target.
        dialogStep += 500;
        stepTv.setText(dialogStep + "步");
    }

    /**
     * Clamps at zero, so 300 becomes 0 instead of -200.
     */
    private void decreaseTarget(TextView stepTv, View view) {
        dialogStep -= 500;
        if (dialogStep < 0) {
            dialogStep = 0;
        }
        stepTv.setText(dialogStep + "步");
    }

    /**
     * Only the step target changes; distance and calories are written back from their current
     * fields to keep the three-part format.
     */
    private void saveTarget(View view) {
        //设置目标 更新到sp  格式是：数字_数字_数字
        targetStep = dialogStep;
        KeyValueStore.INSTANCE.putString("KEY_TOOL_TARGET_STEP", targetStep + "_" + targetDis + "_" + targetCalories);
        //更新进度
        refreshTargets();
        targetDialog.dismiss();
    }

    private void dismissDialog(View view) {
        targetDialog.dismiss();
    }

    /**
     * The dialog object is reused, but a new content view is inflated on each call so the
     * listeners capture the new stepTv.
     */
    private void showTargetDialog() {
        if (targetDialog == null) {
            targetDialog = new CommonDialog(activity, true);
            targetDialog.setCanceledOnTouchOutside(true);
        }

        View contentView = View.inflate(activity, R.layout.dialog_set_target_step, null);
        ImageView closeIv = contentView.findViewById(R.id.closeIv);
        TextView submitBtnTv = contentView.findViewById(R.id.submitBtnTv);
        ImageView stepLessIv = contentView.findViewById(R.id.stepLessIv);
        ImageView stepAddIv = contentView.findViewById(R.id.stepAddIv);
        TextView stepTv = contentView.findViewById(R.id.stepTv);

        // The dialog starts from the current target, so closing without saving leaves targetStep
        // unchanged.
        dialogStep = targetStep;
        stepTv.setText(dialogStep + "步");

        stepLessIv.setOnClickListener(v -> decreaseTarget(stepTv, v));
        stepAddIv.setOnClickListener(v -> increaseTarget(stepTv, v));
        closeIv.setOnClickListener(v -> dismissDialog(v));
        submitBtnTv.setOnClickListener(v -> saveTarget(v));

        // The new view is attached only when the dialog is not already showing; otherwise the
        // freshly inflated view is never used.
        if (!targetDialog.isShowing()) {
            targetDialog.setDialogView(contentView);
            targetDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 matches the request code in onClick; the result code and data are ignored, and 300
        // ms later refreshTargets re-reads the stored target string.
        if (requestCode == 10000) {
            ThreadUtils.postDelayed(new RunnableTask() {
                @Override
                public void run() {
                    refreshTargets();
                }
            }, 300);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Two separate entry points: one opens ToolSetTargetActivity for a result, the other opens
        // the in-page target dialog.
        if (id == R.id.setStepTargetTv) {
            Intent targetIntent = new Intent(activity, ToolSetTargetActivity.class);
            startActivityForResult(targetIntent, 10000);
        } else if (id == R.id.setTargetTv) {
            //设置目标
            showTargetDialog();
        }
    }

    @Override
    public void initImmersionBar() {
        // White status and navigation bars with dark status-bar text, fitted to the system
        // windows.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarColor("#ffffff");
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.init();
    }
}
