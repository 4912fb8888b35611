/*
 * Shows today's step count with its distance and calories, progress toward stored step, distance
 * and calorie targets, and a seven-day chart with daily and weekly averages. onCreateView finds
 * the views, then starts and binds the step service. Once it connects, the binder supplies the
 * current count and a JSON array of stored days, and updateStepViews redraws everything from them.
 * A Timer then polls the service every 3 seconds and redraws only when the count changes. Tapping
 * the target text opens ToolSetTargetActivity, and its result reloads the targets from
 * KeyValueStore into the shared target fields.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.App;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.activity.ToolSetTargetActivity;
import com.garrilix.ydyb.view.CircleStepProgressView;
import com.garrilix.ydyb.view.DoubleLineChatView;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepData;
import com.today.step.lib.TodayStepService;
import com.today.step.lib.TodayStepManager;
import com.today.step.lib.StepConverter;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.KeyValueStore;
import unnamed.Logger2;
import unnamed.MoneyFormatter;
import unnamed.RunnableTask;
import unnamed.ThreadUtils;
import unnamed.TimeUtils;

/**
 * 运动界面
 */
public class ToolSportsFragment extends BaseFragment implements View.OnClickListener {

    private String tag = "DT-MainFragment";
    /**
     * Set in onCreateView, and used to build the service intent, to bind and to unbind. Because of
     * that, onCreateView must run before startStepService.
     */
    private FragmentActivity activity; //Activity
    /**
     * Set by startTimer and never cleared, so at most one Timer is ever scheduled for a fragment
     * instance.
     */
    private boolean isTimerStarted; //计步只开启一个
    /**
     * Null until startTimer runs, and null again after stopTimer.
     */
    private Timer timer; //每3秒获取一次步数

    /**
     * Null until onServiceConnected runs; the poll skips its work while it is null.
     */
    private ISportStepInterface stepService;
    /**
     * Also serves as the guard that keeps startStepService from binding twice, and it is what
     * onDestroy unbinds.
     */
    private ServiceConnection stepConnection;

    //统计区域
    private TextView stepCountTv; //步数多少
    private CircleStepProgressView stepProgressView; //进度
    private TextView stepMileageTv; //步数公里多少
    private TextView todayStepTv; //今日步数
    private TextView caloriesTv; //步数卡路里多少

    //目标区域
    private ProgressBar targetStepProgress;
    private ProgressBar targetDisProgress;
    private ProgressBar targetCaloriesProgress;
    private TextView targetStepTv; //目标步数多少
    private TextView targetDisTv; //目标公里多少
    private TextView targetCaloriesTv; //目标卡路里多少

    //折线图区域
    private TextView dayStepTv; //每日平均步数
    private TextView averageStepTv; //每周平均步数
    private DoubleLineChatView chartView; //折线图

    //折线图数据
    private int stepSum;
    private Gson gson;
    /**
     * Raw JSON of the stored days from getTodaySportStepArray; updateStepViews parses it again on
     * every redraw.
     */
    private String stepsJson;
    /**
     * The last seven stored days, the latest last, under their weekdays; slots without a day stay
     * 0 and unlabelled.
     */
    private int[] weekSteps = new int[]{0, 0, 0, 0, 0, 0, 0};
    /**
     * Every slot gets the same weekly average, so this second series is constant across the week.
     */
    private int[] weekAverages = new int[]{0, 0, 0, 0, 0, 0, 0};
    /**
     * Blanked and refilled from the entries' dates whenever the list is non-empty, so these
     * starting labels are replaced before setData ever runs.
     */
    private String[] weekdays = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    //目标步数
    private int targetStep = 6000; //默认6000步
    private int targetDis = 1000; //默认1000米
    private int targetCalories = 200; //默认200卡路里

    /**
     * 页面生灭
     */
    private boolean isUnavailable() {
        // Every UI update that can arrive late checks this first: from the service connection,
        // from the poll or from the delayed post.
        return activity == null || activity.isFinishing()
                || activity.isDestroyed() || !isAdded();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for startStepService, which needs it to build the intent and to bind.
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_tool_sports, container, false);

        // The views are found before the service is bound, so the connection callback finds them
        // already set.
        initViews(view); //界面
        startStepService(); //计步

        return view;
    }

    private void initViews(View view) {
        stepCountTv = view.findViewById(R.id.stepCountTv);
        stepProgressView = view.findViewById(R.id.progress);
        stepMileageTv = view.findViewById(R.id.stepMileageTv);
        todayStepTv = view.findViewById(R.id.todayStepTv);
        caloriesTv = view.findViewById(R.id.caloriesTv);

        TextView setStepTargetTv = view.findViewById(R.id.setStepTargetTv);
        targetStepProgress = view.findViewById(R.id.targetStepProgress);
        targetDisProgress = view.findViewById(R.id.targetDisProgress);
        targetCaloriesProgress = view.findViewById(R.id.targetCaloriesProgress);
        targetStepTv = view.findViewById(R.id.targetStepTv);
        targetDisTv = view.findViewById(R.id.targetDisTv);
        targetCaloriesTv = view.findViewById(R.id.targetCaloriesTv);

        dayStepTv = view.findViewById(R.id.dayStepTv);
        averageStepTv = view.findViewById(R.id.averageStepTv);
        chartView = view.findViewById(R.id.chartView);

        /* 监听 */
        setStepTargetTv.setOnClickListener(this);
    }

    /**
     * Reloads the targets from storage, makes them the bar maxima, sets the bars from the current
     * stepSum and writes the three target texts.
     */
    private void updateTargetViews() {
        if (isGone()) {
            return;
        }

        if (targetStepProgress != null && targetStepTv != null

                && targetDisProgress != null && targetDisTv != null

                && targetCaloriesProgress != null && targetCaloriesTv != null) {

            // The stored value is three integers joined by underscores: "8000_5000_300" gives 8000
            // steps, 5000 m and 300 calories. With fewer than three parts the current values stay,
            // and each part that is used must parse as an int.
            String targetStr = KeyValueStore.INSTANCE.getString("KEY_TOOL_TARGET_STEP", "");

            String[] targets = targetStr.split("_");

            if (targets.length > 2) {
                targetStep = Integer.parseInt(targets[0]);
                targetDis = Integer.parseInt(targets[1]);
                targetCalories = Integer.parseInt(targets[2]);
            }

            // The maxima go in before the progress, so the new progress is clamped against the new
            // maximum rather than the old one.
            targetStepProgress.setMax(targetStep);
            targetDisProgress.setMax(targetDis);
            targetCaloriesProgress.setMax(targetCalories);

            targetStepProgress.setProgress(stepSum);
            // Distance and calories come from StepConverter and are truncated to int for the bars.
            targetDisProgress.setProgress((int) StepConverter.meters(stepSum));
            targetCaloriesProgress.setProgress((int) StepConverter.calories(stepSum));

            targetStepTv.setText(Html.fromHtml(getString(R.string.tool_target_step_step, targetStep)));
            targetDisTv.setText(Html.fromHtml(getString(R.string.tool_target_step_meter, targetDis)));
            targetCaloriesTv.setText(Html.fromHtml(getString(R.string.tool_target_step_calories, targetCalories)));
        }
    }

    private void startStepService() {
        TodayStepManager.init(App.instance);

        Intent intent = new Intent(activity, TodayStepService.class);

        // The stored switch, true by default, is passed to the service as the enableNotification
        // extra.
        boolean isOpenNotifyBar = KeyValueStore.INSTANCE.getBoolean("KEY_SHOW_NOTIFICATION_BAR", true);

        intent.putExtra("enableNotification", isOpenNotifyBar);

        // Any exception from startService is swallowed, so the bind below still runs. With
        // BIND_AUTO_CREATE, the bind then creates the service if it is not running.
        try {
            activity.startService(intent);
        } catch (Exception ignore) {

        }

        // The connection is assigned inside the call and checked first, so a second call never
        // binds again.
        if (stepConnection == null) activity.bindService(intent, stepConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Turns the binder into the AIDL interface that both this callback and the poll
                // use.
                stepService = ISportStepInterface.Stub.asInterface(service);

                try {
                    // App.STEP_OFFSET is added to every count read from the service, here and in
                    // the timer, so all displayed counts include it.
                    stepSum = stepService.getCurrentTimeSportStep() + App.STEP_OFFSET;
                    stepsJson = stepService.getTodaySportStepArray();

                    // The first poll reads the same count and skips its redraw, so this call does
                    // the first draw.
                    updateStepViews();

                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                Logger2.log(tag, "----initSetp----onServiceConnected 服务已启动");

                // Runs even when the reads above threw, so polling still starts.
                startTimer(); //开启计步
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                //这种方式几乎资深不会回调此方法，service被解绑时不会回调此方法
            }
        }, Context.BIND_AUTO_CREATE);
    }

    /**
     * Redraws every view that depends on stepSum and stepsJson. It runs on connect, and from the
     * poll when the count changes.
     */
    private void updateStepViews() {
        if (isUnavailable()) {
            return;
        }

        Logger2.log(tag, "----initSetp----onServiceConnected mStepSum = +" + stepSum);

        // Must run before the ring below, because it reloads targetStep.
        updateTargetViews(); //目标界面更新

        //统计区域
        if (stepCountTv != null && stepProgressView != null && stepMileageTv != null && todayStepTv != null

                && caloriesTv != null && dayStepTv != null && averageStepTv != null) {

            stepCountTv.setText(Html.fromHtml(getString(R.string.tool_step_count, stepSum)));
            // The ring is the share of the step target: 3000 of 6000 gives 50. Float division keeps
            // fractions, and counts above the target give more than 100.
            stepProgressView.setPercentage(stepSum / (float) Math.max(targetStep, 1) * 100);
            stepMileageTv.setText(Html.fromHtml(getString(R.string.tool_step_to_distance,
                    MoneyFormatter.format(StepConverter.kilometers(stepSum)))));
            todayStepTv.setText(Html.fromHtml(getString(R.string.tool_step_today, stepSum)));
            caloriesTv.setText(Html.fromHtml(getString(R.string.tool_step_calories,
                    MoneyFormatter.format(StepConverter.calories(stepSum)))));

            //折线图区域
            if (gson == null) {
                gson = new Gson();
            }

            // A null stepsJson gives a null list, which skips the chart below.
            List<TodayStepData> list = gson.fromJson(stepsJson, new TypeToken<List<TodayStepData>>() {
            }.getType());
            int total = 0;
            int weekTotal = 0;
            // Starts at 1 so that, without a list, the daily average divides by one rather than
            // zero.
            int days = 1;

            if (list != null && !list.isEmpty()) {
                days = list.size();
                Arrays.fill(weekSteps, 0);
                Arrays.fill(weekdays, "");
                // Today's date string, compared with each entry's getToday() to find the live day.
                String current = TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATE_FORMAT);

                for (int i = 0, size = list.size(); i < size; i++) {
                    TodayStepData item = list.get(i);
                    String today = item.getToday();

                    if (TextUtils.equals(current, today)) {
                        // The stored entry for today is replaced by the live count, offset
                        // included.
                        item.setStep(stepSum); //当前数据的步数
                    }

                    // total sums every entry returned, while only the last seven go into
                    // weekSteps.
                    total += item.getStep(); //总步数

                    // Maps the last seven entries to slots 0 to 6. With 10 entries, i = 3 lands in
                    // slot 0 and i = 9 in slot 6. With 3 entries, they fill slots 4 to 6, and
                    // slots 0 to 3 keep 0 and an empty label.
                    int day = i - size + weekSteps.length;
                    if (day >= 0) {
                        weekSteps[day] = (int) item.getStep();
                        weekTotal += weekSteps[day];
                        // The entry's date string is parsed back and formatted with the "EEE"
                        // weekday pattern.
                        weekdays[day] = TimeUtils.formatTime(TimeUtils.parseDate(today, TimeUtils.DATE_FORMAT).getTime(), "EEE");
                    }
                }

                // Integer division over the week's seven days: a week of 35000 puts 5000 in every
                // slot.
                Arrays.fill(weekAverages, weekTotal / 7); //步数总和除以7天

                // Each value is drawn under the weekday of its date.
                chartView.setData(weekSteps, weekAverages, weekdays); //周一~周日的步数，周一~周日的步数平均值

                chartView.refresh(); //刷新折线图
            }

            // The daily average is over every stored day, the weekly one over the last seven. Both
            // show 0 when the list was null or empty.
            dayStepTv.setText(getString(R.string.tool_step_average_day, total / days));
            averageStepTv.setText(getString(R.string.tool_step_average_week, weekTotal / 7));
        }
    }

    /**
     * 监听
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Matches the request code that onClick uses. resultCode and data are not read, so the
            // targets are reloaded however the activity ended.
            case 10000:
                //更新目标步数
                ThreadUtils.postDelayed(new RunnableTask() {
                    @Override
                    public void run() {
                        if (isUnavailable()) {
                            return;
                        }

                        updateTargetViews();
                    }
                }, 300);
                break;

            default:
        }
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor("#ffffff")
                .navigationBarColor("#ffffff")
                .statusBarDarkFont(true, 0.2f)
                .init();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setStepTargetTv:
                //设置步数目标
                Intent intent = new Intent(activity, ToolSetTargetActivity.class);
                startActivityForResult(intent, 10000);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版运动Tab界面";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops polling, then unbinds if a bind was made; stepService itself is not cleared.
        stopTimer(); //停止计步
        if (stepConnection != null) activity.unbindService(stepConnection);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancels and drops the Timer. isTimerStarted stays true, so a later startTimer call does
     * nothing.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Runs the poll at once and then every 3000 ms on the Timer's own thread, which hands each run
     * to ThreadUtils.post.
     */
    public void startTimer() {
        if (isTimerStarted) {
            return;
        }

        Logger2.log(tag, "countdown== startStepTime");

        isTimerStarted = true;

        timer = new Timer();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.post(new RunnableTask() {
                    @Override
                    public void run() {
                        if (stepService != null) {
                            int step = stepSum;

                            try {
                                // The array is re-read too, so a new day's entry appears after
                                // midnight; today's entry is patched from stepSum in
                                // updateStepViews.
                                step = stepService.getCurrentTimeSportStep() + App.STEP_OFFSET;
                                stepsJson = stepService.getTodaySportStepArray();

                            } catch (RemoteException e) {
                                // If the call throws, the last count stays.
                                e.printStackTrace();
                            }

                            Logger2.log(tag, "----initSetp----onServiceConnected step = " + step);

                            // The redraw happens only when the count changes, so a new stepsJson
                            // alone is not shown until the count moves.
                            if (stepSum != step) {
                                //更新步数
                                stepSum = step;
                                updateStepViews();
                            }
                        }
                    }
                });
            }
        }, 0, 3000);
    }
}
