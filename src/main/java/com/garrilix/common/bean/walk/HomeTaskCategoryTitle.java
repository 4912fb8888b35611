package com.garrilix.common.bean.walk;

/**
 * Home list row type 8: the title over a group of tasks.
 */
public class HomeTaskCategoryTitle {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
