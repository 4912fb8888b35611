/*
 * Holds one tool-image row: the row wraps a DataBean whose list holds the images, each with an
 * image source, a link and a showGuide flag. No field has a setter.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * Home list row type 19: one, two or three tappable images, each with its link.
 */
public class HomeToolImageTask {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String src;
            private String url;
            private boolean showGuide;

            public String getSrc() {
                return src;
            }

            public String getUrl() {
                return url;
            }

            /**
             * This is false unless the data sets it, the Java default for a boolean.
             */
            public boolean isShowGuide() {
                return showGuide;
            }
        }
    }
}
