package com.garrilix.common.bean.walk;

/**
 * List row type 7: the company line at the foot of the me page.
 */
public class HomeMeCompany {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String text;

        public String getText() {
            return text;
        }
    }
}
