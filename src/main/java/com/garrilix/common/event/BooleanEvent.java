package com.garrilix.common.event;

/**
 * A yes/no signal: true from the home tab when its first-load popups (the target cash-out) are
 * through, so the next popup may show.
 */
public class BooleanEvent {
    private final boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }
}
