package com.garrilix.common.bean.walk;

/**
 * A lucky wheel draw: the prize the server picked (its place on the wheel and its text), the gold
 * it paid and the draws left today.
 */
public class CircleLotteryResultData {
    private int index;
    private String title;
    private int gold;
    private int times;

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getGold() {
        return gold;
    }

    public int getTimes() {
        return times;
    }
}
