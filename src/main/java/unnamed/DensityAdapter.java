/*
 * Rescales an activity's display metrics so that the application's pixel width measures 360 dp,
 * whatever the device's real density. The first call records the application's density and scaled
 * density. It also registers a callback that refreshes the scaled density on configuration
 * changes. Every call then derives new values from these and writes them into the activity's
 * metrics.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

public class DensityAdapter {
    private static final float TARGET_DENSITY_WIDTH = 360;
    private static float appDensity;
    private static float appScaledDensity;
    public static void setCustomDensity(@NonNull Application application,
                                      @NonNull final Activity activity) {
        DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();
        // appDensity is zero only before the first call, so the originals are captured and the
        // callback is registered once per process; later calls reuse them.
        if (appDensity == 0) {//初始化
            appDensity = appDisplayMetrics.density;
            appScaledDensity = appDisplayMetrics.scaledDensity;

            //添加字体变化监听回调
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration configuration) {
                    if (configuration != null && configuration.fontScale > 0) {
                        // Only the scaled density is refreshed, so a font-size change alters text
                        // scaling while appDensity keeps its first value.
                        appScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        //计算密度 targetDensity
        float targetDensity = appDisplayMetrics.widthPixels / TARGET_DENSITY_WIDTH;
        // Example: 1080 px wide gives targetDensity 1080 / 360 = 3.0 and densityDpi 480. With an
        // original density of 2.75 and a scaled density of 3.025 (ratio 1.1), targetScaledDensity
        // is 3.0 × 1.1 = 3.3, which keeps the user's font scale.
        float targetScaledDensity = targetDensity * (appScaledDensity / appDensity);
        int targetDensityDpi = (int) (160 * targetDensity);

        //更新Activity DisplayMetrics的密度
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        // Only the activity's metrics change; the application's metrics keep the real values that
        // later calls read the width from.
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
}
