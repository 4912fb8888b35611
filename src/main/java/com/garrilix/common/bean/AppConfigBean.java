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
    /** 1 hides the floating reward widget; the reads that fill its ring; 0 turns the image ads off. */
    private int redSwitch;
    private int red_need_news_num;
    private int taSdkSwitch;
    /** The new user is a target of the cash-out on Alipay login; rta_is_tx: it was paid; zfb_rta_switch: it is on. */
    private boolean is_rta_target;
    private boolean rta_is_tx;
    private boolean zfb_rta_switch;
    /** The Alipay sign-in label shows (the user has not bound Alipay). */
    private boolean is_show_zfb_sign_in;
    /** Sleep recording needs a reward video once its uses run out (kspjssmjlgn_switch); uses each video gives. */
    private boolean kspjssmjlgn_switch;
    private int kspjssmjlgn_num;
    /** The sleep recording's clips play only after a reward video. */
    private boolean kspjssmsy_switch;
    /** The target cash-out's amount in yuan. */
    private String rta_money;
    /** The user has bound Alipay (the home data tells). */
    private boolean bind_zfb;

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

    public int getRedSwitch() {
        return redSwitch;
    }

    public int getRed_need_news_num() {
        return red_need_news_num;
    }

    public void setRed_need_news_num(int red_need_news_num) {
        this.red_need_news_num = red_need_news_num;
    }

    public int getTaSdkSwitch() {
        return taSdkSwitch;
    }

    public boolean isIs_rta_target() {
        return is_rta_target;
    }

    public boolean isRta_is_tx() {
        return rta_is_tx;
    }

    public void setRta_is_tx(boolean rta_is_tx) {
        this.rta_is_tx = rta_is_tx;
    }

    public boolean isZfb_rta_switch() {
        return zfb_rta_switch;
    }

    public boolean isIs_show_zfb_sign_in() {
        return is_show_zfb_sign_in;
    }

    public void setIs_show_zfb_sign_in(boolean is_show_zfb_sign_in) {
        this.is_show_zfb_sign_in = is_show_zfb_sign_in;
    }

    public boolean isKspjssmjlgn_switch() {
        return kspjssmjlgn_switch;
    }

    public int getKspjssmjlgn_num() {
        return kspjssmjlgn_num;
    }

    public boolean isKspjssmsy_switch() {
        return kspjssmsy_switch;
    }

    public String getRta_money() {
        return rta_money;
    }

    public boolean isBind_zfb() {
        return bind_zfb;
    }

    public void setBind_zfb(boolean bind_zfb) {
        this.bind_zfb = bind_zfb;
    }

    /** The feed ad's mis-click share in percent (AdRandomSelector). */
    private int xxlWrongClickRatio;
    /** Test ads on: AdReportModel sends no reports (each report's reply sets it). */
    private boolean useTestAd;
    private boolean app_open_screen_switch;

    public int getXxlWrongClickRatio() {
        return xxlWrongClickRatio;
    }

    public boolean isUseTestAd() {
        return useTestAd;
    }

    public void setUseTestAd(boolean useTestAd) {
        this.useTestAd = useTestAd;
    }

    public boolean isApp_open_screen_switch() {
        return app_open_screen_switch;
    }

    public void setApp_open_screen_switch(boolean app_open_screen_switch) {
        this.app_open_screen_switch = app_open_screen_switch;
    }

    public static class UserDataBean {
        private String uid;
        private String wxOpenId;
        private int isNew;
        private boolean old;
        private String gold;
        /** The new user's money shown on the login page, e.g. "0.30". */
        private String new_money_text;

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

        public String getNew_money_text() {
            return new_money_text;
        }
    }
}
