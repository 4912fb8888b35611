package com.garrilix.common.bean.walk;

/**
 * The home header's data: the user's gold and name, today's sign-in, the seconds until the steps
 * red packet can be opened (yundongRedTime), the floating red packet's icon (pfhbIcon, empty when
 * none is due), the feedback page (kf_url) and the account flags.
 */
public class HomeMainUserDataBean {
    private int gold;
    private String nickname;
    private int residuetime;
    private boolean oldUser;
    private boolean bind_zfb;
    private String kf_url;
    private String pfhbIcon;
    private boolean baiYuanFinish;
    private int yundongRedTime;
    private HomeSignTask sign;

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public String getNickname() {
        return nickname;
    }

    public int getResiduetime() {
        return residuetime;
    }

    public boolean isOldUser() {
        return oldUser;
    }

    public boolean isBind_zfb() {
        return bind_zfb;
    }

    public String getKf_url() {
        return kf_url;
    }

    public String getPfhbIcon() {
        return pfhbIcon;
    }

    public boolean isBaiYuanFinish() {
        return baiYuanFinish;
    }

    public int getYundongRedTime() {
        return yundongRedTime;
    }

    public void setYundongRedTime(int yundongRedTime) {
        this.yundongRedTime = yundongRedTime;
    }

    public HomeSignTask getSign() {
        return sign;
    }
}
