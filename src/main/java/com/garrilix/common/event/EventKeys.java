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

    /** A reward video of type 9000 was watched (the key of the EventKeys event it posts). */
    public static final String REWARD_VIDEO = "reward_video";

    /** Positions of the pages that show a reward video; the video's event carries them back. */
    public static final int FLIP_CARD = 1;
    public static final int NEW_USER_DOUBLE = 2;
    public static final int WITHDRAW_ENTRY = 3;
    public static final int WITHDRAW_PAGE = 4;
    public static final int CRAZY_QUIZ_KING = 5;
    public static final int IDIOM_MONEY = 6;
    public static final int ADVANCED_SIGN_IN = 7;
    public static final int HOME_FLOAT_RED_PACK = 8;
    public static final int HUNDRED_CASH_DAILY = 9;
    public static final int RANDOM_WITHDRAW_POPUP = 10;
    public static final int WITHDRAW_VIDEO_TASK_POPUP = 11;
    public static final int WITHDRAW_RANDOM_BANNER = 12;
    public static final int WITHDRAW_RANDOM_SIGN_IN = 13;
    public static final int HOME_ALIPAY_CASH = 14;
    public static final int DP_REWARD = 15;
    /** The home cash-out popup's reward video (HomeSignInEvent) and the newcomer sign-in's (SignInEvent). */
    public static final int SIGN_IN = 16;
    public static final int ANSWER_HOME_SIGN_IN = 17;

    /** As an event: a flow of a source ("ad") under a key ended, successfully or not, with a value. */
    public final boolean success;
    public final String source;
    public final String key;
    public final String value;

    public EventKeys(Boolean success, String source, String key, String value) {
        this.success = success;
        this.source = source;
        this.key = key;
        this.value = value;
    }
}
