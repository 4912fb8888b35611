package com.garrilix.common.bean.walk;

/**
 * Asks the main screen to check for a new app version (true: the user asked for it).
 */
public class AppUpdateEvent {
    private final boolean manual;

    public AppUpdateEvent(boolean manual) {
        this.manual = manual;
    }
}
