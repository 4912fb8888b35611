package com.garrilix.common.bean.walk;

/**
 * A floating reward claimed (Gson target): the gold it gave, the user's balance, the reads that fill
 * the next ring, and whether today's rewards are all taken.
 */
public class DpRewardData {
    private String gold;
    private String redAmount;
    private int redNeedNewsNum;
    private boolean finish;

    public String getGold() {
        return gold;
    }

    public String getRedAmount() {
        return redAmount;
    }

    public int getRedNeedNewsNum() {
        return redNeedNewsNum;
    }

    public boolean isFinish() {
        return finish;
    }
}
