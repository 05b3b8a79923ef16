// Stand-in for com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin;

/**
 * Which chat backgrounds the skin plug-in has set up: birthday, holiday and friend.
 */
public class ChatBackgroundConfig {
    private final boolean birthSet;
    private final boolean holidySet;
    private final boolean friendSet;

    public ChatBackgroundConfig(boolean birthSet, boolean holidySet, boolean friendSet) {
        this.birthSet = birthSet;
        this.holidySet = holidySet;
        this.friendSet = friendSet;
    }

    public boolean isBirthSet() {
        return birthSet;
    }

    public boolean isHolidySet() {
        return holidySet;
    }

    public boolean isFriendSet() {
        return friendSet;
    }
}
