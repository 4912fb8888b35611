package com.garrilix.common.bean;

/**
 * What a popup's bottom ad asks for: whether to show one, the ad place's name and its ad id.
 */
public class BottomADParam {
    private final boolean show;
    private final String placeName;
    private final String adId;

    public BottomADParam(boolean show, String placeName, String adId) {
        this.show = show;
        this.placeName = placeName;
        this.adId = adId;
    }

    public String getPlaceName() {
        return placeName;
    }
}
