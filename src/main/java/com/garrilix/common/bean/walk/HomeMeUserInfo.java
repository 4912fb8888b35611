/*
 * Carries the me page's user row: the row wraps a DataBean with the head image, name, id and gold.
 */
package com.garrilix.common.bean.walk;

/**
 * List row type 2: the user at the top of the me page.
 */
public class HomeMeUserInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userhead;
        private String nickname;
        private String userid;
        private int gold;

        public String getUserhead() {
            return userhead;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUserid() {
            return userid;
        }

        public int getGold() {
            return gold;
        }

        /**
         * This is the only setter, so gold is the one field code can change on an existing row;
         * the other fields keep the values they were given.
         */
        public void setGold(int gold) {
            this.gold = gold;
        }
    }
}
