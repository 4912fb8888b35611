package com.garrilix.common.bean.walk;

/** A reward video was watched for a home task (by id) at a position, with a count. */
public class HomeRewardVideoTaskEvent {
    public static final int POSITION_FLOW_REWARD_TASK = 1;
    public final String taskId;
    public final int position;
    public final int count;

    public HomeRewardVideoTaskEvent(String taskId, int position, int count) {
        this.taskId = taskId;
        this.position = position;
        this.count = count;
    }
}
