package com.garrilix.common.bean.walk;

/**
 * The sign-in reply: the gold it gave.
 */
public class SignRewardBean {
    private int gold;

    public int getGold() {
        return gold;
    }
}
