package com.garrilix.common.bean.walk;

/** A message of the red-packet group chat (ChatLeftBinder): the sender's avatar URL and name, and the text. */
public class HongBaoMessage1Bean {
    private String touxiang;
    private String name;
    private String msg;

    public String getTouxiang() {
        return touxiang;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }
}
