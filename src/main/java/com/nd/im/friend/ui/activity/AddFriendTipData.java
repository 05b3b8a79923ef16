package com.nd.im.friend.ui.activity;

/**
 * The content of the local tip message shown in a chat with someone who is not a friend: the
 * address that adds him as a friend.
 */
public class AddFriendTipData {
    private final String url;

    public AddFriendTipData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
