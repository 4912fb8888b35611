package com.garrilix.common.event;

/**
 * A sign-in finished: isSuccess() tells whether the server took it.
 */
public class SignEvent {
    private final boolean success;

    public SignEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
