package com.garrilix.common.bean.tx;

/**
 * The WeChat profile that the server bound to the user.
 */
public class WechatBean {
    private String openid;
    private String unionid;
    private String nickname;
    private String headimgurl;
    private int sex;
    private String province;
    private String city;
}
