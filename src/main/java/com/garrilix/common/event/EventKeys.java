package com.garrilix.common.event;

/**
 * Keys that tell which page started a flow whose answer comes back as an event.
 */
public final class EventKeys {
    /** A WeChat login started from the login page (the state of the WeChat request). */
    public static final String WECHAT_LOGIN = "wechat_login";
    /** Taps on task rows that ask for a list refresh. */
    public static final String TASK_REFRESH = "task_refresh";
    /** Taps on the home tab's task rows. */
    public static final String TASK_EVENT = "task_event";

    private EventKeys() {
    }
}
