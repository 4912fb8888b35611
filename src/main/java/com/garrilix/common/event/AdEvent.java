package com.garrilix.common.event;

/** An image ad at a position was shown (type 0) or tapped (type 1). */
public class AdEvent {
    public final int position;
    public final int type;

    public AdEvent(int position, int type) {
        this.position = position;
        this.type = type;
    }
}
