package com.garrilix.common;

/**
 * Keys of the outside SDKs, some of them handed in by the server config.
 */
public class SdkConfig {
    /** NetEase Yidun one-tap login business id. */
    public static String yiDunBusinessId = "";
}
