package com.garrilix.common.bean.walk;

/**
 * The user block of the "me" page as the server sends it (list entry type 2).
 */
public class HomeMeUserInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String userhead;
        private String nickname;

        public String getUserhead() {
            return userhead;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
