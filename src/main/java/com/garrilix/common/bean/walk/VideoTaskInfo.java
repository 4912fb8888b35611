package com.garrilix.common.bean.walk;

/**
 * Home list row type 15: watch a video for gold; remain_time is the seconds until the next one, and
 * num the videos left today.
 */
public class VideoTaskInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private int gold;
        private int num;
        private int remain_time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getGold() {
            return gold;
        }

        public int getNum() {
            return num;
        }

        public int getRemain_time() {
            return remain_time;
        }

        public void setRemain_time(int remain_time) {
            this.remain_time = remain_time;
        }
    }
}
