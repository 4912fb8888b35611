package com.garrilix.common.event;

/** A reward video was watched for a task (by id) at a position. */
public class StringPositionEvent {
    public final String taskId;
    public final int position;

    public StringPositionEvent(String taskId, int position) {
        this.taskId = taskId;
        this.position = position;
    }
}
