package com.nd.module_im.group.callback.impl;

import android.app.Activity;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.activity.SelGroupsActivity;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * Sends what was shared from another app into the group picked: the shared message as it is, or one
 * file message per shared file.
 */
public class ShareToGroupCallback implements SelGroupsActivity.SelectCallback {

    private final ISDPMessage mMessage;
    private final List<String> mFiles;

    public ShareToGroupCallback(ISDPMessage message) {
        mMessage = message;
        mFiles = null;
    }

    public ShareToGroupCallback(ArrayList<String> files) {
        mMessage = null;
        mFiles = files;
    }

    @Override
    public void onSelected(Activity activity, List<String> gids) {
        boolean sent = false;
        for (String gid : gids) {
            Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
            IConversation conversation = group == null ? null : _IMManager.instance.getConversation(group.getConvid());
            if (conversation == null) {
                continue;
            }
            try {
                if (mMessage != null) {
                    conversation.sendMessage(mMessage);
                } else if (mFiles != null) {
                    for (String file : mFiles) {
                        conversation.sendMessage(MessageFactory.createFileMessage(file).create());
                    }
                }
                sent = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(activity, sent ? R.string.im_chat_share_sent : R.string.im_chat_failed, Toast.LENGTH_SHORT).show();
    }
}
