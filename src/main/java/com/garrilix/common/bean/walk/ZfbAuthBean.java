package com.garrilix.common.bean.walk;

/**
 * The signed auth string that Alipay's AuthTask needs, from the server.
 */
public class ZfbAuthBean {
    private String auth_str;

    public String getAuth_str() {
        return auth_str;
    }
}
