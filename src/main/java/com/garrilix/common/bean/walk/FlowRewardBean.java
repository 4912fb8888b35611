package com.garrilix.common.bean.walk;

/**
 * A data-traffic reward: the gold it gave.
 */
public class FlowRewardBean {
    private int gold;

    public int getGold() {
        return gold;
    }
}
