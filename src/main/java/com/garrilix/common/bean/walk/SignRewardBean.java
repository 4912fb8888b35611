package com.garrilix.common.bean.walk;

/**
 * The sign-in reply: the gold it gave and the days signed in a row.
 */
public class SignRewardBean {
    private int gold;
    private int days;

    public int getGold() {
        return gold;
    }

    public int getDays() {
        return days;
    }
}
