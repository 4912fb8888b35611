package com.garrilix.common.bean.walk;

/** The reward-video task (HomeRewardVideoModel): the videos left today and the task's string. */
public class RewardVideoBean {
    private int videoNum;
    private String randStr;

    public int getVideoNum() {
        return videoNum;
    }

    public String getRandStr() {
        return randStr;
    }
}
