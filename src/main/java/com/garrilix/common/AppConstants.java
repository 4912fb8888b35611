package com.garrilix.common;

/** The app's fixed keys. */
public final class AppConstants {
    /** The NetEase Yidun one-tap login business id (the stand-in SDK takes any). */
    public static final String YI_DUN_BUSINESS_ID = "quanelia-yidun";

    private AppConstants() {
    }
}
