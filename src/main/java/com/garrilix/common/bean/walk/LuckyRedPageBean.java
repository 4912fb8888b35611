package com.garrilix.common.bean.walk;

/**
 * The lucky red packet page: its line and the packets left today.
 */
public class LuckyRedPageBean {
    private String title;
    private int times;

    public String getTitle() {
        return title;
    }

    public int getTimes() {
        return times;
    }
}
