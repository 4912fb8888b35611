package com.garrilix.common.bean.walk;

/**
 * List row type 6: a gap between groups of rows, its height in dp (10 when the server gives none).
 */
public class HomeMeDivider {
    private int height = 10;

    public int getHeight() {
        return height;
    }
}
