package com.garrilix.common.bean.walk;

/** A reward video of type 19000 was watched for the red packet at a position, from a source. */
public class RedPackRewardEvent {
    public final int position;
    public final String source;

    public RedPackRewardEvent(int position, String source) {
        this.position = position;
        this.source = source;
    }
}
