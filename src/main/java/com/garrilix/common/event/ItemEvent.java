package com.garrilix.common.event;

/**
 * A reward video of type 16000 was watched: the item at a position (an EventKeys position) gets its
 * reward of a kind.
 */
public class ItemEvent {
    public final int position;
    public final int type;
    public final boolean rewarded;

    public ItemEvent(int position, int type, boolean rewarded) {
        this.position = position;
        this.type = type;
        this.rewarded = rewarded;
    }
}
