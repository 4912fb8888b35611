// Stand-in for TodayStepCounter's TodayStepManager: init(context) starts the step service.
package com.today.step.lib;

import android.content.Context;
import android.content.Intent;

public class TodayStepManager {
    public static void init(Context context) {
        context.startService(new Intent(context, TodayStepService.class));
    }
}
