package com.garrilix.common.bean.walk;

/** One self-run page ad (Gson target): its name and title, its weight in the pick, and for an app ad its package. */
public class BannerAdInfo {
    private String name;
    private String title;
    private String apk_pkg_name;
    private int weight;
    private String image;
    private String url;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getApk_pkg_name() {
        return apk_pkg_name;
    }

    public int getWeight() {
        return weight;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
