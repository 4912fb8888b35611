package com.garrilix.common.event;

/**
 * A reward video was watched for a page of a type (TYPE_IDIOM, or the video's callback type) at a
 * position.
 */
public class PositionEvent {
    public static final int TYPE_IDIOM = 4000;
    public final int type;
    public final int position;

    public PositionEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }
}
