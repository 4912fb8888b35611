package com.garrilix.common.bean;

/**
 * Posted by PollingService each tick while flow gold accrues: the gold so far, the bytes counted, this tick's
 * whole-gold increase, the cap and whether it is reached.
 */
public class FlowNetEvent {
    public final double gold;
    public final long flowCount;
    public final double addGold;
    public final double max;
    public final boolean reached;

    public FlowNetEvent(double gold, long flowCount, double addGold, double max, boolean reached) {
        this.gold = gold;
        this.flowCount = flowCount;
        this.addGold = addGold;
        this.max = max;
        this.reached = reached;
    }
}
