package com.garrilix.common.bean.jljb;

/**
 * One cup of the drink-water row: its number (1..8) and whether it has been drunk today.
 */
public class ToolDwItemBean {
    private final int id;
    private boolean drink;

    public ToolDwItemBean(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public boolean isDrink() {
        return drink;
    }

    public void setDrink(boolean drink) {
        this.drink = drink;
    }
}
