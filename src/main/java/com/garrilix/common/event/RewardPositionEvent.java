package com.garrilix.common.event;

/** A reward video of type 8000 was watched for the reward at a position. */
public class RewardPositionEvent {
    public final int position;

    public RewardPositionEvent(int position) {
        this.position = position;
    }
}
