/*
 * Carries one boolean, set in the constructor and read through isStart.
 */
package com.garrilix.common.bean.walk;

public class ToolStepDataEvent {
    private boolean isStart;

    public ToolStepDataEvent(boolean isStart) {
        this.isStart = isStart;
    }

    public boolean isStart() {
        return isStart;
    }
}
