package com.garrilix.common.bean.walk;

/**
 * The card flip page: its line and the flips left today.
 */
public class LuckyFlopData {
    private String title;
    private int times;

    public String getTitle() {
        return title;
    }

    public int getTimes() {
        return times;
    }
}
