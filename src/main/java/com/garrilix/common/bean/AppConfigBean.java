package com.garrilix.common.bean;

/**
 * The server's app config (Gson target): switches and the current user's data.
 */
public class AppConfigBean {
    private int adSwitch = -1;
    private int toolSwitch = -1;
    private int adHeGui = -1;
    private String splashScreenPicUrl;
    private String yiDunOneClickBusinessId;
    private UserDataBean userData;
    private transient boolean newConfig;

    public int getAdSwitch() {
        return adSwitch;
    }

    public int getToolSwitch() {
        return toolSwitch;
    }

    public int getAdHeGui() {
        return adHeGui;
    }

    public String getSplashScreenPicUrl() {
        return splashScreenPicUrl;
    }

    public String getYiDunOneClickBusinessId() {
        return yiDunOneClickBusinessId;
    }

    public UserDataBean getUserData() {
        return userData;
    }

    public boolean isNewConfig() {
        return newConfig;
    }

    public void setNewConfig(boolean newConfig) {
        this.newConfig = newConfig;
    }

    public static class UserDataBean {
        private String uid;
        private String wxOpenId;
        private int isNew;
        private boolean old;
        private String gold;

        public String getUid() {
            return uid;
        }

        public String getWxOpenId() {
            return wxOpenId;
        }

        public int getIsNew() {
            return isNew;
        }

        public boolean isOld() {
            return old;
        }

        public String getGold() {
            return gold;
        }
    }
}
