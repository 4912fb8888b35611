package com.garrilix.common.bean.walk;

/**
 * List row type 14: an image ad from the server (the app's own ad, not an ad SDK's); a tap opens its link.
 */
public class HomeImageAdTask {
    private HomeImageTask.DataBean data;

    public HomeImageTask.DataBean getData() {
        return data;
    }
}
