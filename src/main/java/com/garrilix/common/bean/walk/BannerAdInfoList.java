package com.garrilix.common.bean.walk;

import java.util.List;

/** The self-run ads of a page's ad slot (Gson target). */
public class BannerAdInfoList {
    private List<BannerAdInfo> list;

    public List<BannerAdInfo> getList() {
        return list;
    }
}
