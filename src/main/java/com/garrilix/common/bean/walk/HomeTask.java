/*
 * Models a task group as a row that wraps a DataBean, whose list holds the task rows. The text
 * fields have only getters, while first, last, hideDivider and countdown have setters. Code can
 * therefore mark each row's place in its group and lower its countdown in place.
 */
package com.garrilix.common.bean.walk;

import java.util.List;

/**
 * List row type 4: a group of task rows (title, reward text, button, link; an app to install is
 * named by its package).
 */
public class HomeTask {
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
            private String title;
            private String content;
            private String btn;
            private String url;
            /**
             * It is read through getApkPackagename, while the field keeps the underscore spelling.
             */
            private String apk_packagename;
            /**
             * first, last and hideDivider start false until they are set.
             */
            private boolean first;
            private boolean last;
            private boolean hideDivider;
            /** Seconds until the task can be done again (the home tab counts it down). */
            private int countdown;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getBtn() {
                return btn;
            }

            public String getUrl() {
                return url;
            }

            public String getApkPackagename() {
                return apk_packagename;
            }

            public boolean isFirst() {
                return first;
            }

            public void setFirst(boolean first) {
                this.first = first;
            }

            public boolean isLast() {
                return last;
            }

            public void setLast(boolean last) {
                this.last = last;
            }

            public boolean isHideDivider() {
                return hideDivider;
            }

            public void setHideDivider(boolean hideDivider) {
                this.hideDivider = hideDivider;
            }

            public int getCountdown() {
                return countdown;
            }

            /**
             * Stores the value as given with no clamping, so a caller that counts down must stop
             * at 0 itself.
             */
            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }
        }
    }
}
