package com.garrilix.common.bean.walk;

/**
 * Home list row types 9 and 16: the lucky wheel entry; a tap opens its link.
 */
public class HomeLotteryTask {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
