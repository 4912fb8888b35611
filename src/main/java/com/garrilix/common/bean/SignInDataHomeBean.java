package com.garrilix.common.bean;

import java.util.List;

/**
 * The newcomer 7-day sign-in data the home page hands to the sign-in popup: the days with their
 * gold and whether the user's Alipay account is bound.
 */
public class SignInDataHomeBean {
    private List<DailyGold> daily_gold;
    private boolean bind_zfb;

    public List<DailyGold> getDaily_gold() {
        return daily_gold;
    }

    public boolean getBind_zfb() {
        return bind_zfb;
    }

    /** One day: its cash-out, the checks it still needs (captcha, phone) and how it is shown. */
    public static class DailyGold {
        private int day;
        private String max_money;
        private String money;
        private String withdraw_id;
        private String type;
        private String status;
        private boolean is_today;
        private int is_signed;
        private int jlsp_num;
        private boolean bind_zfb;
        private boolean is_verify_captcha;
        private boolean is_verify_phone;
        private String captcha_id;
        private String verify_mode;
        private int txType;

        public int getDay() { return day; }
        public String getMax_money() { return max_money; }
        public String getMoney() { return money; }
        public String getWithdraw_id() { return withdraw_id; }
        public String getType() { return type; }
        public String getStatus() { return status; }
        public boolean getIs_today() { return is_today; }
        public int getIs_signed() { return is_signed; }
        public int getJlsp_num() { return jlsp_num; }
        public boolean getBind_zfb() { return bind_zfb; }
        public void setBind_zfb(boolean bind_zfb) { this.bind_zfb = bind_zfb; }
        public boolean getIs_verify_captcha() { return is_verify_captcha; }
        public void set_verify_captcha(boolean verify) { is_verify_captcha = verify; }
        public boolean getIs_verify_phone() { return is_verify_phone; }
        public void set_verify_phone(boolean verify) { is_verify_phone = verify; }
        public String getCaptcha_id() { return captcha_id; }
        public String getVerify_mode() { return verify_mode; }
        public int getTxType() { return txType; }
        public void setTxType(int txType) { this.txType = txType; }
    }
}
