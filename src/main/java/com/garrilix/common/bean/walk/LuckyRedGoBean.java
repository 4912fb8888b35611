package com.garrilix.common.bean.walk;

/**
 * An opened lucky red packet: the gold in it.
 */
public class LuckyRedGoBean {
    private int gold;

    public int getGold() {
        return gold;
    }
}
