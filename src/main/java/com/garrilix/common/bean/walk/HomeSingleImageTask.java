package com.garrilix.common.bean.walk;

/**
 * Home list row type 21: a banner (url "qunhongbao" the red-packet group, "shuimian" sleep
 * recording) with its title and text.
 */
public class HomeSingleImageTask {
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
