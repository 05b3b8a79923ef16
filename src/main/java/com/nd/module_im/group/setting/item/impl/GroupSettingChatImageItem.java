/*
 * Opens the image list for this group's chat. It looks up the group conversation by the group id
 * and opens the list only if a conversation exists.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.chatImage.ChatImageListUtil;
import com.nd.module_im.group.setting.item.GroupSettingItem;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

public class GroupSettingChatImageItem extends GroupSettingItem {
    public GroupSettingChatImageItem(Activity activity) {
        super(activity);
    }

    @Override
    protected void initData() {
        mTvLabel.setText(R.string.im_chat_image_list_title);
    }

    @Override
    public void onClick(View view) {
        // The SDK keys conversations by a string id, so the numeric group id is converted first.
        IConversation conversation= _IMManager.instance.getConversation( String.valueOf(mGroupId), EntityGroupType.GROUP);
        if (conversation!=null) {
            ChatImageListUtil.startChatImageListGroup(mContext, conversation.getConversationId(),0);
        }

    }
}
