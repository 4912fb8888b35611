package com.garrilix.common.bean;

/**
 * The server's answer to the new user's target cash-out: the amount paid to Alipay.
 */
public class TargetWithdrawResultBean {
    private String money;

    public String getMoney() {
        return money;
    }
}
