/*
 * Every 3 seconds, measures network speed, shows it in a floating window, reads daily and monthly
 * traffic at intervals, and accrues reward gold for network use and for charging. pollTask sends
 * message 101 on each cycle, and handleMsg does the work: speeds come from TrafficStats byte
 * deltas. Gold totals are capped, posted as FlowNetEvent and PowerGoldEvent through EventBus, and
 * written to KeyValueStore. Bound clients reach the instance through LocalBinder and switch flow
 * counting on with setFlowStarted. onDestroy stops polling before saving the totals.
 */
package com.garrilix.ydyb.service;

import android.app.Service;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;

import com.garrilix.common.app.App;
import com.garrilix.common.bean.FlowNetEvent;
import com.garrilix.common.bean.PowerGoldEvent;
import com.garrilix.walk.utils.PermissionUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.FloatWindowManager;
import unnamed.KeyValueStore;
import unnamed.Logger2;
import unnamed.NetStatsHelper;
import unnamed.NetworkUtils;
import unnamed.ToolUtils;
import unnamed.WeakHandler2;

public class PollingService extends Service implements WeakHandler2.MessageCallback {

    /**
     * Advances by 3 per tick, roughly seconds of polling; starting at -1 makes the first tick skip
     * the traffic report.
     */
    public int notifyCount = -1;
    private String TAG = "PollingService";
    private boolean isStartFlow;//是否开始流量定时检测
    private WeakHandler2 handler;
    private Runnable pollTask;
    /**
     * Baselines for the speed deltas, first read when the service object is built and replaced on
     * every tick.
     */
    private long lastRxBytes = TrafficStats.getTotalRxBytes();
    private long lastTxBytes = TrafficStats.getTotalTxBytes();
    private LocalBinder binder = new LocalBinder();
    private double flowGoldRate;//网速下载金币每秒
    private double flowGoldMax;//流量金币最大值
    private double flowGold;//流量产出金币
    private long flowCount;//流量产出流量
    private boolean flowGoldReached;//是否达到封顶
    private NetworkStatsManager networkStatsManager;
    private NetStatsHelper netStatsHelper;
    private long todayStartTime;
    private long monthStartTime;
    private double noNetworkGoldRate;//无网速下金币每秒

    private boolean isStartPower;//充电检测
    private double powerGoldRate;
    private double powerGoldMax;
    private double powerGold;
    private boolean powerGoldReached;

    /**
     * Whole-number gold totals at the last event that carried a nonzero increment; the gap from
     * these decides when the next increment is posted.
     */
    private int lastPowerGoldInt;
    private int lastFlowGoldInt;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The task reposts itself before sending, keeping a 3-second cadence. It reads handler
        // only when it runs, and handler is assigned below before the first post.
        pollTask = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(pollTask, 3000);
                Message message = handler.obtainMessage();
                message.what = 101;
                handler.sendMessage(message);
            }
        };
        handler = new WeakHandler2(this);
        handler.postDelayed(pollTask, 0);

        if (networkStatsManager == null) {
            networkStatsManager = (NetworkStatsManager) getSystemService(Context.NETWORK_STATS_SERVICE);
        }
        netStatsHelper = new NetStatsHelper(networkStatsManager);
        // Captured once here, so every later traffic query measures from these fixed start times.
        todayStartTime = NetStatsHelper.getTodayStartTime();
        monthStartTime = NetStatsHelper.getMonthStartTime();
    }

    @Override
    public void onDestroy() {
        Logger2.debug(TAG, "onDestroy ");
        // Polling stops before saving, so no tick can change the totals after they are written.
        stopPolling();
        saveFlowState();
        savePowerState();
        super.onDestroy();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    private void stopPolling() {
        Logger2.debug(TAG, "removeCallbacks");
        if (handler != null) {
            // Removing both the repeating task and the queued messages means no further type 101
            // tick is handled.
            handler.removeCallbacks(pollTask);
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void startPolling() {
        // Clearing first stops a second loop from starting when polling is already running; the
        // restarted loop begins 300 ms later.
        stopPolling();
        if (handler != null) {
            Logger2.debug(TAG, "sendMag");
            handler.postDelayed(pollTask, 300);
        }
    }

    // 接收到消息，更新UI
    @Override
    public void handleMsg(Message msg) {
        if (msg.what == 101) {
            int netSpeed = getDownloadSpeed();
            int netUpSpeed = getUploadSpeed();
            // 更新网速
            reportNetSpeed(netUpSpeed, netSpeed);
            Logger2.debug(TAG, "netSpeed = " + netSpeed + " netUpSpeed = " + netUpSpeed + " notifyCount = " + notifyCount);
            // Trace: -1 skips and becomes 2. Reports run at 2, 5 … 119 and skip from 122 to 179.
            // 182 reports and resets to 0, which the +3 below turns into 3. Later rounds report
            // from 3 to 117, skip 120 to 180, and report and reset at 183.
            if (notifyCount < 0 || (notifyCount >= 120 && notifyCount <= 180)) {
            } else {
                if (ToolUtils.isFlowEnabled(this)) {
                    long todayFlowCount = getTodayTraffic();//今日流量统计
                    long monthFlowCount = getMonthTraffic();//本月流量统计
                    reportTrafficUsage(0, todayFlowCount, monthFlowCount);//流量使用上报
                    Logger2.debug(TAG, "ToolFlowNetEvent notifyCount = " + notifyCount);
                }
                if (notifyCount > 180) {
                    notifyCount = 0;
                }
            }
            notifyCount = notifyCount + 3;
            //流量数据记录
            if (isStartFlow) {
                // Speeds are bytes per second. Above 1024, flowCount grows by that figure, and
                // gold grows by whole KB/s times flowGoldRate. For example, 5000 B/s gives 5000 >>
                // 10 = 4, so a rate of 0.5 adds 2.0, capped at 300 per tick.
                if (netSpeed > 1024) {//大于1kb/s
                    flowCount = flowCount + netSpeed;
                    double addGold = (netSpeed >> 10) * flowGoldRate;
                    if (addGold >= 300) {//单次限制奖励金币数量大于300
                        addGold = 300;
                    }
                    flowGold = flowGold + addGold;
                    Logger2.debug(TAG, "网速增加金币 = " + addGold);
                } else {//无网速时的流量金币统计
                    // The no-speed rate is per second, so it is multiplied by the 3-second period.
                    flowGold = flowGold + noNetworkGoldRate * 3;
                    Logger2.debug(TAG, "无网速时，每3秒时间增加金币 = " + noNetworkGoldRate * 3);
                }
                flowGoldReached = false;
                // Gold is clamped to the maximum. The reached flag is set only for a positive
                // maximum, while a maximum of 0 still stops flow counting below.
                if (flowGold >= flowGoldMax) {
                    flowGold = flowGoldMax;
                    if (flowGoldMax > 0) {
                        flowGoldReached = true;//流量达到金币封顶
                    }
                }
                // Fractions carry over. With lastFlowGoldInt at 3, a total of 3.7 posts an
                // increment of 0; a later 4.2 posts 1.2 and moves lastFlowGoldInt to 4. An event
                // is posted on every tick either way.
                double addGoldFlow = flowGold - lastFlowGoldInt;
                if (addGoldFlow >= 1) {
                    EventBus.getDefault().post(new FlowNetEvent(flowGold, flowCount, addGoldFlow, flowGoldMax, flowGoldReached));//流量奖励金币
                    lastFlowGoldInt = (int) flowGold;
                } else {
                    EventBus.getDefault().post(new FlowNetEvent(flowGold, flowCount, 0, flowGoldMax, flowGoldReached));//流量奖励金币
                }

                if (flowGoldReached) {
                    isStartFlow = false;
                }
                if (flowGoldMax == 0) {
                    isStartFlow = false;
                }
                //金币跟新
                saveFlowState();
            }
            if (isStartPower) {
                // Gold accrues only while charging, at powerGoldRate per second times 3. A tick
                // without charge still clamps, posts and saves, then ends power counting.
                boolean charging = NetworkUtils.isCharging(this);
                if (charging) {
                    powerGold = powerGold + powerGoldRate * 3;
                }
                powerGoldReached = false;
                if (powerGold >= powerGoldMax) {
                    powerGold = powerGoldMax;
                    if (powerGoldMax > 0) {
                        powerGoldReached = true;//充电达到金币封顶
                    }
                }
                double addGold = powerGold - lastPowerGoldInt;
                if (addGold >= 1) {
                    EventBus.getDefault().post(new PowerGoldEvent(powerGold, addGold, powerGoldMax, powerGoldReached));//充电奖励金币
                    lastPowerGoldInt = (int) powerGold;
                } else {
                    EventBus.getDefault().post(new PowerGoldEvent(powerGold, 0, powerGoldMax, powerGoldReached));//充电奖励金币
                }
                Logger2.debug(TAG, "充电奖励金币powerGoldCount：" + powerGold + ",addGold=" + addGold);
                if (powerGoldReached) {
                    isStartPower = false;
                }
                if (powerGoldMax == 0) {
                    isStartPower = false;
                }
                if (!charging) {
                    isStartPower = false;
                }

                savePowerState();
            }
            Logger2.debug(TAG, "isStartFlow = " + isStartFlow + " isStartPower = " + isStartPower);
        }
    }

    private int getUploadSpeed() {
        long upSpeed = TrafficStats.getTotalTxBytes() - lastTxBytes;
        lastTxBytes = TrafficStats.getTotalTxBytes();
        // The tick period is 3000 ms, so dividing the byte delta by 3 gives bytes per second; the
        // int cast applies before the division.
        return (int) upSpeed / 3;
    }

    private int getDownloadSpeed() {
        long rxBytes = TrafficStats.getTotalRxBytes();
        long netSpeed = rxBytes - lastRxBytes;
        lastRxBytes = TrafficStats.getTotalRxBytes();
        return (int) netSpeed / 3;
    }

    private void reportNetSpeed(long netUpSpeed, long netSpeed) {
        // From API 23 the floating window needs overlay permission; without it neither the window
        // nor the speeds are updated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionUtils.hasOverlayPermission(this)) {
                return;
            }
        }
        // When no window is showing, its traffic is refreshed before the window is created.
        if (!FloatWindowManager.getInstance().isWindowShowing()) {
            FloatWindowManager.getInstance().updateTraffic();
            FloatWindowManager.getInstance().createWindow(App.APP_CONTEXT);
        }
        FloatWindowManager.getInstance().updateSpeed(netUpSpeed, netSpeed);
    }

    /**
     * Passing false only clears the flag, so polling goes on for speeds and charging.
     */
    public void setFlowStarted(boolean isStartFlow) {
        this.isStartFlow = isStartFlow;
        if (isStartFlow) {
            startPolling();
        }
    }

    private void saveFlowState() {
        KeyValueStore.INSTANCE.putDouble("KEY_FLOW_REWARD_GOLD", flowGold);
        KeyValueStore.INSTANCE.putLong("KEY_FLOW_COUNT", flowCount);
    }

    private void savePowerState() {
        KeyValueStore.INSTANCE.putDouble("KEY_POWER_REWARD_GOLD", powerGold);
    }

    /**
     * Sums mobile and Wi-Fi bytes from the start of the captured day up to now, or returns 0 when
     * no helper exists.
     */
    private long getTodayTraffic() {
        if (netStatsHelper == null) {
            return 0;
        }
        long todayMobileCount = netStatsHelper.getMobileCount(this, todayStartTime, System.currentTimeMillis());
        long todayWifiCount = netStatsHelper.getWifiCount(todayStartTime, System.currentTimeMillis());
        Logger2.log(TAG, "todayMobileCount = " + todayMobileCount + " todayWifiCount = " + todayWifiCount);
        return todayMobileCount + todayWifiCount;
    }

    private long getMonthTraffic() {
        if (netStatsHelper == null) {
            return 0;
        }
        long monthMobileCount = netStatsHelper.getMobileCount(this, monthStartTime, System.currentTimeMillis());
        long monthWifiCount = netStatsHelper.getWifiCount(monthStartTime, System.currentTimeMillis());
        Logger2.log(TAG, "monthMobileCount = " + monthMobileCount + " monthWifiCount = " + monthWifiCount);
        return monthMobileCount + monthWifiCount;
    }

    private void reportTrafficUsage(int todayCount, long todayCountFlow, long monthCountFlow) {
    }

    /**
     * Returned from onBind, so a bound client can call getService and then setFlowStarted.
     */
    public class LocalBinder extends Binder {
        public PollingService getService() {
            return PollingService.this;
        }
    }
}
