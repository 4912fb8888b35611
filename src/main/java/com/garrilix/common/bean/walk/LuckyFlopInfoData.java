package com.garrilix.common.bean.walk;

/**
 * A card flip: the gold on the card the server turned.
 */
public class LuckyFlopInfoData {
    private int gold;

    public int getGold() {
        return gold;
    }
}
