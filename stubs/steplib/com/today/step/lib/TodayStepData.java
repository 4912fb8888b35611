// Stand-in for TodayStepCounter's com.today.step.lib.TodayStepData: one day's record, as the
// service's JSON array carries it (Gson reads it back).
package com.today.step.lib;

public class TodayStepData {
    /** The day, yyyy-MM-dd. */
    private String today;
    private long step;

    public TodayStepData(String today, long step) {
        this.today = today;
        this.step = step;
    }

    public String getToday() {
        return today;
    }

    public long getStep() {
        return step;
    }

    public void setStep(long step) {
        this.step = step;
    }
}
