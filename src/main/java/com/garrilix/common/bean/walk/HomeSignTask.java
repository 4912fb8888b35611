package com.garrilix.common.bean.walk;

/**
 * Today's sign-in on the home header: the gold it gives, whether it is done, the days in a row.
 */
public class HomeSignTask {
    private int gold;
    private boolean signed;
    private int days;

    public int getGold() {
        return gold;
    }

    public boolean isSigned() {
        return signed;
    }

    public int getDays() {
        return days;
    }
}
