package com.garrilix.common.bean.walk;

/**
 * WeChat's profile was bound to the user: pages that show the user refresh.
 */
public class SynWeChatEvent {
    private final boolean synWeChat;

    public SynWeChatEvent(boolean synWeChat) {
        this.synWeChat = synWeChat;
    }

    public boolean isSynWeChat() {
        return synWeChat;
    }
}
