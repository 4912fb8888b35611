/*
 * Models a "me" page menu group on three levels: the group wraps a DataBean, and its list holds
 * the rows. Only a row's text and its first and hideDivider flags have setters, so those three are
 * the only values code can change on a row once it is built.
 */
package com.garrilix.common.bean.walk;

import java.io.Serializable;
import java.util.List;

/**
 * A group of menu rows of the "me" page as the server sends it (list entry type 5).
 */
public class HomeMeFeatures {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /** One menu row: its text, link (in-app action or web page), notice and version. */
        public static class ListBean implements Serializable {
            /**
             * A row is a static nested class that implements Serializable, so it serializes on its
             * own, without its DataBean or list, which are not Serializable.
             */
            private String text;
            private String url;
            private String h5Url;
            private String notice;
            private String version;
            /**
             * first and hideDivider start false until their setters are called.
             */
            private boolean first;
            private boolean hideDivider;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getUrl() {
                return url;
            }

            public String getH5Url() {
                return h5Url;
            }

            public String getNotice() {
                return notice;
            }

            public String getVersion() {
                return version;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isHideDivider() {
                return hideDivider;
            }

            public void setHideDivider(boolean hideDivider) {
                this.hideDivider = hideDivider;
            }
        }
    }
}
