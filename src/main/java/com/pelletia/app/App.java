/*
 * Application class that counts started activities to tell when the app moves between foreground
 * and background. When the app returns after more than ten seconds in the background, it opens the
 * splash activity again. It also reports created and destroyed activities to the exit manager and
 * starts the ad SDK when the config says it is not yet initialized. In debug builds only, it
 * installs a crash screen. onCreate registers the lifecycle callbacks, and shouldShowSplash reads
 * the timestamps those callbacks record.
 */
package com.pelletia.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.gds.quanelia.R;
import com.garrilix.ad.msdk.MSdkManager;
import com.garrilix.common.app.AppExitManager;
import com.garrilix.common.app.AppKT;
import com.garrilix.common.app.AppState;
import com.walk.home.health.activity.HomeSplashActivity;

import unnamed.BackgroundTaskManager;
import unnamed.Logger2;

public class App extends AppKT {

    /**
     * Installs the callbacks that drive foreground and background tracking, then logs how many
     * milliseconds the registration took.
     */
    private void registerActivityLifecycle() {
        long t1 = System.currentTimeMillis();
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Created activities are added to AppExitManager and destroyed ones removed, so it
                // tracks the activities still alive.
                AppExitManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // The count is started minus stopped activities, and reaching 1 means the app has
                // just come to the foreground. Switching between activities keeps it above 0
                // because the new activity starts before the old one stops.
                AppState.activityCount = AppState.activityCount + 1;
                if (AppState.activityCount == 1) {
                    // This must be set before shouldShowSplash runs, because that method reads it
                    // to measure the time spent in the background.
                    App.this.currentOnFrontTime = System.currentTimeMillis();
                    if (App.this.shouldShowSplash()) {
                        Log.d(TAG, " 从后台到前台  HomeSplashActivity ");
                        activity.startActivity(new Intent(activity, HomeSplashActivity.class));
                    }
                    Log.d(TAG, " 从后台到前台  ");
                }
                Log.d(TAG, " onActivityStarted  mActivityCount = " + AppState.activityCount);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Log.d(TAG, " onActivityResumed  activity = " + activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Reaching 0 means no activity is visible, so the background time is stored for
                // the next foreground check and background tasks are notified.
                AppState.activityCount = AppState.activityCount - 1;
                if (AppState.activityCount == 0) {
                    App.this.lastOnBackgroundTime = System.currentTimeMillis();
                    Log.d(TAG, " 前台回到了后台 ");
                    BackgroundTaskManager.getInstance().onEnterBackground();
                }
                Log.d(TAG, " onActivityStopped  mActivityCount = " + AppState.activityCount);
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                AppExitManager.getInstance().removeActivity(activity);
            }
        });
        long t2 = System.currentTimeMillis();
        Log.e(TAG, "registerActivity init time  = " + (t2 - t1));
    }

    /**
     * Returns true when the current foreground time minus the last background time exceeds 10,000
     * ms. For example, background at 50,000 and foreground at 61,000 gives 11,000, so the splash
     * shows; foreground at 58,000 gives 8,000, so it does not.
     */
    private boolean shouldShowSplash() {

        long currentOnFrontTag = currentOnFrontTime;

        long lastOnBackgroundTag = lastOnBackgroundTime;

        //第一次进入app
        long showSplashTime;
        // A background time of 0 means none has been recorded yet, which is treated as the first
        // launch with no splash.
        if (lastOnBackgroundTag == 0) {
            showSplashTime = 0;
        } else {
            showSplashTime = currentOnFrontTag - lastOnBackgroundTag;
        }

        //跳过开屏广告
        if (AppState.skipSplash) {
            // skipSplash suppresses only one return, and clearing it lets the next return be timed
            // normally.
            AppState.skipSplash = false;
            showSplashTime = 0;
        }

        //记录这一次在前台的时间，也就是下一次的上一次
        lastOnBackgroundTime = currentOnFrontTag;

        Log.d(TAG, "showSplash time = " + showSplashTime);
        return showSplashTime > 10000;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The callbacks are registered at app creation so the first activity start is counted.
        registerActivityLifecycle();
    }

    /**
     * 初始化sdk
     */
    @Override
    public void initMSdkModule() {
        Logger2.log("App","App initMSdkModule");
        MSdkManager.init(App.this, isDebug);
    }

    @Override
    public void initSDK() {
        super.initSDK();

        // Skips ad SDK setup when the config reports it is already initialized.
        if(!AppState.config.isMSdkInitialized()){
            Logger2.log("App","initMSdkModule App initSDK ");
            initMSdkModule();
        }
        initBugReport();
    }

    /**
     * 崩溃日志捕获
     */
    private void initBugReport() {
        Log.i(TAG, "initBugReport isDebug = " + isDebug);
        // Only debug builds get the crash screen, which shows error details and offers a restart
        // into HomeSplashActivity.
        if (isDebug) {
            CaocConfig.Builder.create()
                    .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
                    .enabled(true)
                    .showErrorDetails(true)
                    .showRestartButton(true)
                    .logErrorOnRestart(true)
                    .trackActivities(true)
                    .minTimeBetweenCrashesMs(3000)
                    .errorDrawable(R.drawable.customactivityoncrash_error_image)
                    .restartActivity(HomeSplashActivity.class)
                    .errorActivity(DefaultErrorActivity.class)
                    .eventListener(null)
                    .apply();
        }
    }
}
