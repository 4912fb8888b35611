// Stand-in for the step math that the app's copy of TodayStepCounter adds, as upstream's
// SportStepJsonUtils counts: a 0.6 m stride, 120 steps a minute, a 60 kg walker.
package com.today.step.lib;

public class StepConverter {
    static final double STRIDE_METERS = 0.6;

    /** Distance in km. */
    public static double kilometers(int steps) {
        return meters(steps) / 1000;
    }

    /** Distance in metres. */
    public static double meters(int steps) {
        return steps * STRIDE_METERS;
    }

    /** Walking time in seconds. */
    public static int walkSeconds(int steps) {
        return steps / 2;
    }

    /** Calories in kcal: weight (kg) x distance (km) x 1.036. */
    public static double calories(int steps) {
        return 60 * kilometers(steps) * 1.036;
    }
}
