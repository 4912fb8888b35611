/*
 * Holds one cash-reward row: the row wraps a nested DataBean, and no field in either class has a
 * setter, so nothing here changes a value once it is set.
 */
package com.garrilix.common.bean.walk;

/**
 * Home list row type 17: a cash reward (cashid) to claim once, with its gold.
 */
public class ATMTaskInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cashid;
        private String title;
        private String content;
        /**
         * gold is an int, so a missing value reads 0.
         */
        private int gold;
        private boolean done;

        public String getCashid() {
            return cashid;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getGold() {
            return gold;
        }

        /**
         * An unset done reads false, the Java default for a boolean.
         */
        public boolean isDone() {
            return done;
        }
    }
}
