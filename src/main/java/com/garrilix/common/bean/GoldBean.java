package com.garrilix.common.bean;

/**
 * Gold from a reward reply: the amount it gave, and the server's word on it.
 */
public class GoldBean {
    private int gold;
    private String msg;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getMsg() {
        return msg;
    }
}
