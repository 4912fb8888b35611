package com.garrilix.common.bean.yd;

/**
 * The cash red envelope page: the money collected toward the target (in yuan) and how far it is.
 */
public class CashRedPageBean {
    private String money;
    private String target_money;
    private int progress;

    public String getMoney() {
        return money;
    }

    public String getTarget_money() {
        return target_money;
    }

    public int getProgress() {
        return progress;
    }
}
