// Stand-in for TodayStepCounter's TodayStepManager under the obfuscated name the code calls
// (class ᒠ, U+14A0): ಆ(context) = init, which starts the step service.
package com.today.step.lib;

import android.content.Context;
import android.content.Intent;

public class u14a0 {
    public static void ಆ(Context context) {
        context.startService(new Intent(context, TodayStepService.class));
    }
}
