package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * The lucky wheel page: its prizes, clockwise from the top, and the draws left today.
 */
public class CircleLotteryPageData {
    private List<Prize> prizes;
    private int times;

    public List<Prize> getPrizes() {
        return prizes;
    }

    public int getTimes() {
        return times;
    }

    public static class Prize {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
