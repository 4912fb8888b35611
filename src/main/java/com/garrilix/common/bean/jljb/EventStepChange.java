package com.garrilix.common.bean.jljb;

/**
 * The steps of every stored day together, posted by the walk page when the count moves.
 */
public class EventStepChange {
    private final int step;

    public EventStepChange(int step) {
        this.step = step;
    }

    public int getStep() {
        return step;
    }
}
