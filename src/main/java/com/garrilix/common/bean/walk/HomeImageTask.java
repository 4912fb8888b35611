package com.garrilix.common.bean.walk;

/**
 * List row type 3: a task shown as an image with a title; a tap opens its link. position tells the
 * page (1: the me page).
 */
public class HomeImageTask {
    private DataBean data;
    private int position;

    public DataBean getData() {
        return data;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public static class DataBean {
        private String title;
        private String src;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getSrc() {
            return src;
        }

        public String getUrl() {
            return url;
        }
    }
}
