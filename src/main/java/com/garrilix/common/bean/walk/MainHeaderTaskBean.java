package com.garrilix.common.bean.walk;

/**
 * A home header task: its gold, the seconds until it can be claimed (times) and whether it is done.
 */
public class MainHeaderTaskBean {
    private String id;
    private String title;
    private int gold;
    private int times;
    private boolean done;

    public String getId() {
        return id;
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

    public void setTimes(int times) {
        this.times = times;
    }

    public boolean isDone() {
        return done;
    }
}
