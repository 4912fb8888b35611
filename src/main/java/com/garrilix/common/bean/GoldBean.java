package com.garrilix.common.bean;

/**
 * Gold from a reward reply: the amount it gave.
 */
public class GoldBean {
    private int gold;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }
}
