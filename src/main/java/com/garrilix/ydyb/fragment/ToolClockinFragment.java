/*
 * Shows a check-in screen with four tasks. Each task can be claimed again only after its cooldown,
 * 600 s for the first three and 480 s for the fourth. Every claim stores the claim time and raises
 * a stored total; it may also raise a stored day streak, and both counts appear in the header with
 * an open-day number. A java.util.Timer started from initViews refreshes each task button once a
 * second with the time left or the ready label, until onDestroy stops it. The claim times are read
 * from the store and written back on each claim, so cooldowns carry over between visits.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.DateUtil;
import unnamed.KeyValueStore;
import unnamed.Logger2;
import unnamed.RunnableTask;
import unnamed.ThreadUtils;
import unnamed.TimeUtils;

public class ToolClockinFragment extends BaseFragment implements View.OnClickListener {


    private String logTag = "ToolClockinFragment";
    /**
     * Set in onCreateView and checked by isActivityGone before each timed UI update.
     */
    private FragmentActivity activity;
    private TextView openDayTv;
    private TextView sumTv;
    private TextView alwaysTv;

    private TextView task1DesTv;
    private TextView task1BtnTv;

    private TextView task2DesTv;
    private TextView task2BtnTv;

    private TextView task3DesTv;
    private TextView task3BtnTv;

    private TextView task4DesTv;
    private TextView task4BtnTv;

    /**
     * Mirrors the value stored under KEY_TOOL_CLOCK_IN_SUM and is raised by one per accepted
     * claim.
     */
    private int sumCount;
    /**
     * Mirrors the streak stored under KEY_TOOL_CLOCK_IN_ALWAYS.
     */
    private int alwaysCount;

    //单位秒
    private int task1Limit = 600;
    /**
     * Epoch milliseconds of the last task 1 claim; the default 0 puts a first claim far outside
     * any cooldown. The other three times follow the same rule.
     */
    private long task1LastTime;
    private int task2Limit = 600;
    private long task2LastTime;
    private int task3Limit = 600;
    private long task3LastTime;
    /**
     * 60 * 8 = 480 s, shorter than the 600 s of the other tasks.
     */
    private int task4Limit = 60 * 8;
    private long task4LastTime;

    private Timer timer;
    /**
     * True while a Timer exists; it keeps startCountdown from creating a second one.
     */
    private boolean counting;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版运动打卡界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_tool_clockin, container, false);
        initViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private boolean isActivityGone() {
        // The Timer can fire after the fragment is detached or the activity is closing, so each
        // timed update checks all four conditions first.
        return (null == activity) || activity.isFinishing() || activity.isDestroyed() || !isAdded();
    }

    private void initViews(View view) {
        openDayTv = view.findViewById(R.id.openDayTv);
        sumTv = view.findViewById(R.id.sumClockInTv);
        alwaysTv = view.findViewById(R.id.alwaysClockInTv);

        TextView task1TitleTv = view.findViewById(R.id.task1TitleTv);
        task1DesTv = view.findViewById(R.id.task1DesTv);
        task1BtnTv = view.findViewById(R.id.task1BtnTv);

        TextView task2TitleTv = view.findViewById(R.id.task2TitleTv);
        task2DesTv = view.findViewById(R.id.task2DesTv);
        task2BtnTv = view.findViewById(R.id.task2BtnTv);

        TextView task3TitleTv = view.findViewById(R.id.task3TitleTv);
        task3DesTv = view.findViewById(R.id.task3DesTv);
        task3BtnTv = view.findViewById(R.id.task3BtnTv);

        TextView task4TitleTv = view.findViewById(R.id.task4TitleTv);
        task4DesTv = view.findViewById(R.id.task4DesTv);
        task4BtnTv = view.findViewById(R.id.task4BtnTv);

        task1BtnTv.setOnClickListener(this);
        task2BtnTv.setOnClickListener(this);
        task3BtnTv.setOnClickListener(this);
        task4BtnTv.setOnClickListener(this);

        task1DesTv.setText(Html.fromHtml(getString(R.string.tool_clockIn_task_1)));
        task2DesTv.setText(Html.fromHtml(getString(R.string.tool_clockIn_task_2)));
        task3DesTv.setText(Html.fromHtml(getString(R.string.tool_clockIn_task_3)));
        task4DesTv.setText(Html.fromHtml(getString(R.string.tool_clockIn_task_4)));
        // 初始化显示
        KeyValueStore store = KeyValueStore.INSTANCE;
        // The open day is only read and shown here; nothing in this class writes it.
        int openDay = store.getInt("KEY_TOOL_CLOCK_IN_OPEN_DAY", 1);
        openDayTv.setText(Html.fromHtml(getString(R.string.tool_clockIn_open_day, openDay)));

        sumCount = store.getInt("KEY_TOOL_CLOCK_IN_SUM", 0);
        sumTv.setText(Html.fromHtml(getString(R.string.tool_clockIn_sum, sumCount)));

        alwaysCount = store.getInt("KEY_TOOL_CLOCK_IN_ALWAYS", 0);
        alwaysTv.setText(Html.fromHtml(getString(R.string.tool_clockIn_always, alwaysCount)));

        // The claim times are loaded before startCountdown, so the first tick already shows
        // cooldowns left from claims made on earlier visits.
        task1LastTime = store.getLong("KEY_TOOL_CLOCK_IN_TASK_TIME_1", 0L);
        task2LastTime = store.getLong("KEY_TOOL_CLOCK_IN_TASK_TIME_2", 0L);
        task3LastTime = store.getLong("KEY_TOOL_CLOCK_IN_TASK_TIME_3", 0L);
        task4LastTime = store.getLong("KEY_TOOL_CLOCK_IN_TASK_TIME_4", 0L);
        startCountdown();
    }

    /**
     * Every claim raises the total. The streak changes only while DateUtil.isOverDays(35) is
     * false: it rises if the last claim date is at most one day back and restarts at 1 otherwise.
     */
    private void recordClockIn() {
        // The total rises on every accepted claim, whatever happens to the streak below.
        incrementSum();
        if (!DateUtil.isOverDays(35)) {
            KeyValueStore store = KeyValueStore.INSTANCE;
            String lastSignInDateStr = store.getString("KEY_TOOL_SIGN_IN_ALWAYS", "");
            Date lastDate = TimeUtils.parseDate(lastSignInDateStr, TimeUtils.DATE_FORMAT);
            // A stored date of yesterday gives a diffDay of 1, and a streak of 3 becomes 4; a date
            // three days back gives 3, and the streak restarts at 1.
            long diffDay = TimeUtils.daysBetween(lastDate, new Date());
            // A diffDay of 0 (another claim the same day) does not come here: isOverDays(35) holds
            // once today's date is stored, so the streak counts distinct days.
            if (diffDay <= 1) {
                alwaysCount = alwaysCount + 1;
                store.putInt("KEY_TOOL_CLOCK_IN_ALWAYS", alwaysCount);
            } else {
                alwaysCount = 1;
                store.putInt("KEY_TOOL_CLOCK_IN_ALWAYS", 1);
            }
            // 记录签到日期
            store.putString("KEY_TOOL_SIGN_IN_ALWAYS", DateUtil.getToday());
            // Only the streak text is redrawn here, because incrementSum already redrew the total.
            alwaysTv.setText(Html.fromHtml(getString(R.string.tool_clockIn_always, alwaysCount)));
        }
    }

    /**
     * Keeps the field, the store and the text in step for the total.
     */
    private void incrementSum() {
        sumCount = sumCount + 1;
        KeyValueStore.INSTANCE.putInt("KEY_TOOL_CLOCK_IN_SUM", sumCount);
        sumTv.setText(Html.fromHtml(getString(R.string.tool_clockIn_sum, sumCount)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each task branch rejects a tap inside its cooldown without feedback; for example, a tap
        // 300 000 ms after a task 1 claim is below 600 000 and is ignored.
        if (id == R.id.task1BtnTv) {
            // 每10分钟只能领一次
            // 判断是否在十分钟内
            if ((System.currentTimeMillis() - task1LastTime) < task1Limit * 1000) {
                return;
            }
            // The claim time is saved in memory and in the store before recordClockIn, so the
            // cooldown holds on the next tick and after the screen is reopened.
            task1LastTime = System.currentTimeMillis();
            KeyValueStore.INSTANCE.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_1", task1LastTime);
            recordClockIn();
        } else if (id == R.id.task2BtnTv) {
            // 每10分钟只能领一次
            // 判断是否在十分钟内
            if ((System.currentTimeMillis() - task2LastTime) < task2Limit * 1000) {
                return;
            }
            task2LastTime = System.currentTimeMillis();
            KeyValueStore.INSTANCE.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_2", task2LastTime);
            recordClockIn();
        } else if (id == R.id.task3BtnTv) {
            // 每10分钟只能领一次
            // 判断是否在十分钟内
            if ((System.currentTimeMillis() - task3LastTime) < task3Limit * 1000) {
                return;
            }
            task3LastTime = System.currentTimeMillis();
            KeyValueStore.INSTANCE.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_3", task3LastTime);
            recordClockIn();
        } else if (id == R.id.task4BtnTv) {
            // 每8分钟只能领一次
            // 判断是否在8分钟内
            if ((System.currentTimeMillis() - task4LastTime) < task4Limit * 1000) {
                return;
            }
            task4LastTime = System.currentTimeMillis();
            KeyValueStore.INSTANCE.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_4", task4LastTime);
            recordClockIn();
        }
    }

    private void stopCountdown() {
        if (timer != null) {
            // cancel stops future runs, and purge drops the cancelled task from the timer's queue.
            timer.cancel();
            timer.purge();
            timer = null;
        }
        // Clearing the flag lets startCountdown create a new timer later.
        counting = false;

    }

    public void startCountdown() {
        // Returns without doing anything while a timer is already running; only stopCountdown
        // clears the flag.
        if (counting) return;
        Logger2.log(logTag, "countdown== startTime");
        counting = true;
        timer = new Timer();
        // A delay of 0 and a period of 1000 ms make the labels appear at once and then refresh
        // every second. java.util.Timer calls run on its own thread, and the view work is handed
        // to ThreadUtils.post.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.post(new RunnableTask() {
                    @Override
                    public void run() {
                        if (isActivityGone()) return;
                        if (null == task1BtnTv || null == task2BtnTv || null == task3BtnTv || null == task4BtnTv) return;
                        long elapsed1 = (System.currentTimeMillis() - task1LastTime);
                        if (elapsed1 < task1Limit * 1000) {
                            // Time left is the limit minus whole elapsed seconds: 125 400 ms after
                            // a task 1 claim gives 600 - 125 = 475 s. Once elapsed reaches 600 000
                            // ms the label changes to the ready text.
                            int remainSeconds = (int) (task1Limit - elapsed1 / 1000);
                            task1BtnTv.setText(TimeUtils.formatSeconds(remainSeconds));
                        } else {
                            task1BtnTv.setText("去完成");
                        }
                        long elapsed2 = (System.currentTimeMillis() - task2LastTime);
                        if (elapsed2 < task2Limit * 1000) {
                            int remainSeconds = (int) (task2Limit - elapsed2 / 1000);
                            task2BtnTv.setText(TimeUtils.formatSeconds(remainSeconds));
                        } else {
                            task2BtnTv.setText("去完成");
                        }
                        long elapsed3 = (System.currentTimeMillis() - task3LastTime);
                        if (elapsed3 < task3Limit * 1000) {
                            int remainSeconds = (int) (task3Limit - elapsed3 / 1000);
                            task3BtnTv.setText(TimeUtils.formatSeconds(remainSeconds));
                        } else {
                            task3BtnTv.setText("去完成");
                        }
                        long elapsed4 = (System.currentTimeMillis() - task4LastTime);
                        if (elapsed4 < task4Limit * 1000) {
                            int remainSeconds = (int) (task4Limit - elapsed4 / 1000);
                            task4BtnTv.setText(TimeUtils.formatSeconds(remainSeconds));
                        } else {
                            task4BtnTv.setText("去完成");
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        // Matches the challenge screen: white bars with dark status bar text.
        bar.fitsSystemWindows(true);
        bar.statusBarColor("#ffffff");
        bar.navigationBarColor("#ffffff");
        bar.statusBarDarkFont(true, 0.2f);
        bar.init();
    }
}
