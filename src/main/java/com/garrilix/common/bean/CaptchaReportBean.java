package com.garrilix.common.bean;

/** The server's answer to a failed captcha report: whether the day's tries are used up, and the text to show then. */
public class CaptchaReportBean {
    private boolean captchaVerifyOut;
    private String captchaVerifyOutText;

    public boolean isCaptchaVerifyOut() { return captchaVerifyOut; }
    public String getCaptchaVerifyOutText() { return captchaVerifyOutText; }
}
