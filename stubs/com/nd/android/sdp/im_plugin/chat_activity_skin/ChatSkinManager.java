// Stand-in for com.nd.android.sdp.im_plugin.chat_activity_skin.ChatSkinManager of the chat skin plug-in, absent from the sources: keeps which chat backgrounds (birthday, holiday, friend) the user has switched on.
package com.nd.android.sdp.im_plugin.chat_activity_skin;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.smartcan.frame.util.AppContextUtils;

public enum ChatSkinManager {
    INSTANCE;

    private static final String PREFERENCES = "im_chat_background_config";
    private static final String KEY_BIRTH = "birth_set";
    private static final String KEY_HOLIDAY = "holiday_set";
    private static final String KEY_FRIEND = "friend_set";

    private SharedPreferences getPreferences() {
        return AppContextUtils.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The switches as saved; each background is on until the user turns it off.
     */
    public ChatBackgroundConfig getChatBackgroundConfig() {
        SharedPreferences preferences = getPreferences();
        return new ChatBackgroundConfig(preferences.getBoolean(KEY_BIRTH, true),
                preferences.getBoolean(KEY_HOLIDAY, true), preferences.getBoolean(KEY_FRIEND, true));
    }

    public void setBirthSet(boolean set) {
        getPreferences().edit().putBoolean(KEY_BIRTH, set).apply();
    }

    public void setHolidaySet(boolean set) {
        getPreferences().edit().putBoolean(KEY_HOLIDAY, set).apply();
    }

    public void setFriendSet(boolean set) {
        getPreferences().edit().putBoolean(KEY_FRIEND, set).apply();
    }
}
