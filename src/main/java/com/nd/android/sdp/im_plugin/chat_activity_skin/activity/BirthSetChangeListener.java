package com.nd.android.sdp.im_plugin.chat_activity_skin.activity;

import android.content.Context;
import android.widget.CompoundButton;

import com.nd.android.sdp.im_plugin.chat_activity_skin.ChatSkinManager;

/**
 * The birthday background switch of the chat background settings: saves the user's choice.
 */
class BirthSetChangeListener implements CompoundButton.OnCheckedChangeListener {
    private final Context mContext;

    BirthSetChangeListener(Context context) {
        mContext = context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ChatSkinManager.INSTANCE.setBirthSet(isChecked);
    }
}
