package com.garrilix.common.bean.walk;

import java.io.Serializable;
import java.util.List;

/**
 * List row type 5: a group of feature rows (agreements, version, service, account ...), each a text
 * with a link and an optional notice.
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

        public static class ListBean implements Serializable {
            private String text;
            private String url;
            private String notice;
            private boolean first;
            private boolean hideDivider;

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }

            public String getNotice() {
                return notice;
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
