package com.garrilix.common.bean.walk;

/**
 * One bottom tab of the server's tab config.
 */
public class TabBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
