/*
 * Shows the stored daily step counts in two forms: the last seven days as a ShadowGraphView graph
 * under weekday labels, and every day as a date-and-count row in a RecyclerView. onCreateView
 * starts and binds the step service. Once it connects, the callback reads the current count and
 * the JSON day array, and a Timer polls both every 3 seconds. refreshUi parses the array, patches
 * today's entry with the live count, feeds the graph, then hands the same list to the adapter. The
 * back icon calls the activity's onBackPressed.
 */
package com.garrilix.ydyb.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.common.app.App;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.walk.widget.adapter.CommonRecyclerAdapter;
import com.garrilix.walk.widget.adapter.CommonViewHolder;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.view.ShadowGraphView;
import com.today.step.lib.ISportStepInterface;
import com.today.step.lib.TodayStepData;
import com.today.step.lib.TodayStepService;
import com.today.step.lib.TodayStepManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.Logger2;
import unnamed.KeyValueStore;
import unnamed.RunnableTask;
import unnamed.ThreadUtils;
import unnamed.TimeUtils;

/**
 * 步数统计列表
 */
public class ToolStepCountFragment extends BaseFragment implements View.OnClickListener {

    private String tag = "ToolStepCountFragment";
    private Activity activity;
    private RecyclerView recyclerView;
    private CommonRecyclerAdapter<TodayStepData> adapter;
    /**
     * The latest parse of stepsJson. parseSteps replaces it, and setupAdapter shows it.
     */
    private List<TodayStepData> stepList;

    //数据区域
    private Gson gson;
    /**
     * JSON from getTodaySportStepArray, written by the connection callback and by the poll.
     */
    private String stepsJson;

    //折线图
    private ShadowGraphView graphView;
    /**
     * Holds at most the last seven daily counts, rebuilt on each parse.
     */
    private final List<Integer> stepCounts = new ArrayList<>();
    /**
     * The weekday of each count's date.
     */
    private final List<String> weekLabels = new ArrayList<>();

    //服务
    private ISportStepInterface stepService;
    private ServiceConnection stepConnection;
    /**
     * Set by startTimer and never cleared, so at most one Timer is scheduled for a fragment
     * instance.
     */
    private boolean isTimerStarted; //计步只开启一个
    private Timer timer; //每3秒获取一次步数
    /**
     * The latest count including App.STEP_OFFSET; parseSteps writes it into today's entry.
     */
    private int stepSum;

    /**
     * 适配器
     */
    private void setupAdapter() {
        // Created once; later calls only rebind it and refill it.
        if (adapter == null) {

            adapter = new CommonRecyclerAdapter<TodayStepData>(activity, R.layout.item_tool_sc_all) {

                @Override
                public void convert(CommonViewHolder holder, TodayStepData item, int position) {
                    TextView dateTv = holder.getView(R.id.dateTv); //  日期
                    TextView stepTv = holder.getView(R.id.stepTv); // 步数

                    dateTv.setText(item.getToday());
                    stepTv.setText(item.getStep() + "");

                }
            };
        }

        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }

        // A null or empty parse leaves the rows from the last usable list in place.
        if (stepList != null && !stepList.isEmpty()) {
            adapter.setItems(stepList);
        }
    }

    /**
     * 数据
     */
    private void parseSteps() {
        if (gson == null) {
            gson = new Gson();
        }

        // Gson returns null for a null stepsJson, and the check below treats that like an empty
        // list.
        stepList = gson.fromJson(stepsJson, new TypeToken<List<TodayStepData>>() {
        }.getType());

        // Assigned before the checks below, so the adapter gets the new list even when the graph
        // is skipped.
        //1.折线图区域
        if (stepList == null || stepList.isEmpty() || stepCounts == null || graphView == null) {
            return;
        }

        // Today's date string, compared with each entry's getToday() to find the live day.
        String current = TimeUtils.formatTime(System.currentTimeMillis(), TimeUtils.DATE_FORMAT);

        stepCounts.clear();
        weekLabels.clear();

        int i = 0;
        for (TodayStepData item : stepList) {
            String today = item.getToday();

            if (TextUtils.equals(current, today)) {
                // The same object goes to the adapter afterwards, so the list row shows the live
                // count too.
                item.setStep(stepSum); //最新的步数数据
            }

            // Only the last seven entries reach the graph, under the weekdays of their dates. The
            // list below still shows every entry.
            if (i >= stepList.size() - 7) {
                stepCounts.add((int) item.getStep());
                weekLabels.add(TimeUtils.formatTime(TimeUtils.parseDate(today, TimeUtils.DATE_FORMAT).getTime(), "EEE"));
            }
            i++;
        }

        // Both lists always have the same length and hold at most seven values each, one label per
        // count.
        graphView.setData(stepCounts, weekLabels); //步数统计
    }

    /**
     * 刷新界面
     */
    private void refreshUi() {
        // Does nothing while isActive() reports false; late service and poll callbacks depend on
        // this check.
        if (!isActive()) {
            return;
        }

        // Parsing comes first because setupAdapter reads the stepList it produces.
        parseSteps();
        setupAdapter(); //适配器
    }

    /**
     * 监听
     */
    private void onBackClick(View view) {
        // activity is null until onCreateView has run.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * 界面
     */
    private void initViews(View view) {
        graphView = view.findViewById(R.id.sgView);
        recyclerView = view.findViewById(R.id.recyclerView);

        /* 以下为点击事件 */
        view.findViewById(R.id.backIv).setOnClickListener((View v) -> {
            /* 点击事件 */
            onBackClick(v);
        });
    }

    private void startStepService() {
        TodayStepManager.init(App.instance);

        Intent intent = new Intent(activity, TodayStepService.class);

        boolean isOpenNotifyBar = KeyValueStore.INSTANCE.getBoolean("KEY_SHOW_NOTIFICATION_BAR", true);

        intent.putExtra("enableNotification", isOpenNotifyBar);

        try {
            // Any exception from startService is swallowed. The bind below still runs and, with
            // BIND_AUTO_CREATE, creates the service if it is not running.
            activity.startService(intent);
        } catch (Exception ignore) {

        }

        // The connection is stored inside the call and checked first, so the service is bound at
        // most once per fragment.
        if (stepConnection == null) activity.bindService(intent, stepConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                stepService = ISportStepInterface.Stub.asInterface(service);

                try {
                    // App.STEP_OFFSET is added to every count read from the service, here and in
                    // the timer.
                    stepSum = stepService.getCurrentTimeSportStep() + App.STEP_OFFSET;
                    stepsJson = stepService.getTodaySportStepArray();

                    // The first poll reads the same count and skips its refresh, so this call does
                    // the first draw.
                    refreshUi();

                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                Logger2.log(tag, "----initSetp----onServiceConnected 服务已启动");

                // Runs even when the reads above threw.
                startTimer(); //开启计步
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                //这种方式几乎资深不会回调此方法，service被解绑时不会回调此方法
            }
        }, Context.BIND_AUTO_CREATE);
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

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版步数统计界面";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_tool_step_count, container, false);

        initViews(view); //界面
        startStepService(); //计步

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled but not nulled. isTimerStarted stays true, so startTimer will not
        // schedule again.
        if (timer != null) timer.cancel();
        // Unbinds only when startStepService has bound.
        if (stepConnection != null) activity.unbindService(stepConnection);
    }

    /**
     * Polls at once and then every 3000 ms from the Timer's thread, passing each run to
     * ThreadUtils.post.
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
                            int step = 0;

                            try {
                                step = stepService.getCurrentTimeSportStep() + App.STEP_OFFSET;
                                stepsJson = stepService.getTodaySportStepArray();

                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }

                            Logger2.log(tag, "----initSetp----onServiceConnected step = " + step);

                            // refreshUi runs only when the count changes, so a new day array alone
                            // is not redrawn until the count moves.
                            if (stepSum != step) {
                                //更新步数
                                stepSum = step;
                                refreshUi();
                            }
                        }
                    }
                });
            }
        }, 0, 3000);
    }
}
