package com.garrilix.common.bean.walk;

/**
 * Asks the reward home to show one of its pages (the red-packet group, the idiom quiz).
 */
public class HomeViewPageEvent {
    public static final int HOME_HBQ_PAGE = 1;
    public static final int HOME_CCY_PAGE = 2;

    private final int page;

    public HomeViewPageEvent(int page) {
        this.page = page;
    }

    public int getPage() {
        return page;
    }
}
