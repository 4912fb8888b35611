package com.garrilix.common.bean;

/** The server's check of a captcha's validate string. */
public class YiDunVerifyBean {
    private boolean result;

    public boolean isResult() { return result; }
}
