package com.garrilix.common.bean.walk;

/**
 * WeChat's answer to a login: its auth code, and the position (state) the login was started with.
 */
public class BindWXEvent {
    private final String code;
    private final String position;

    public BindWXEvent(String code, String position) {
        this.code = code;
        this.position = position;
    }

    public String getCode() {
        return code;
    }

    public String getPosition() {
        return position;
    }
}
