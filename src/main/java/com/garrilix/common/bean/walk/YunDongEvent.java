package com.garrilix.common.bean.walk;

/** A reward video of type 21000 was watched for a step task: the lucky red packet or the steps exchange. */
public class YunDongEvent {
    public static final int POSITION_RED = 1;
    public static final int POSITION_STEP = 2;
    public final String taskId;
    public final boolean rewarded;
    public final int position;

    public YunDongEvent(String taskId, boolean rewarded, int position) {
        this.taskId = taskId;
        this.rewarded = rewarded;
        this.position = position;
    }
}
