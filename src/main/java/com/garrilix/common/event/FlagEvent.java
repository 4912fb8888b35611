package com.garrilix.common.event;

/** A reward video of type 11000 (false) or 11001 (true) was watched. */
public class FlagEvent {
    public final boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }
}
