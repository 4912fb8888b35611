package com.garrilix.common.bean;

/**
 * Posted by PollingService each tick while charging gold accrues: the gold so far, this tick's whole-gold
 * increase, the cap and whether it is reached.
 */
public class PowerGoldEvent {
    public final double gold;
    public final double addGold;
    public final double max;
    public final boolean reached;

    public PowerGoldEvent(double gold, double addGold, double max, boolean reached) {
        this.gold = gold;
        this.addGold = addGold;
        this.max = max;
        this.reached = reached;
    }
}
