package com.garrilix.common.bean.walk;

/**
 * List row type 10: a banner image; a tap opens its link.
 */
public class HomeBannerInfo {
    private HomeImageTask.DataBean data;

    public HomeImageTask.DataBean getData() {
        return data;
    }
}
