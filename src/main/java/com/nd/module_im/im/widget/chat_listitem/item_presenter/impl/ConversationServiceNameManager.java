package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.text.TextUtils;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;
import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.common.transmit.request.groupFile.GroupFileTransmitConfig;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The content-service name the files of a conversation are stored under: a group's own share
 * service for group conversations, the IM service otherwise. Chats register their conversation
 * when they open; unknown conversations get the IM service.
 */
public enum ConversationServiceNameManager {
    INSTANCE;

    private final Map<String, String> mServiceNames = new ConcurrentHashMap<>();

    /** Remembers the service name of the conversation. */
    public void regServiceName(IConversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getConversationId())) {
            return;
        }
        String conversationId = conversation.getConversationId();
        Group group = MyGroups.INSTANCE.getGroupByConversationId(conversationId);
        String name = group != null ? GroupFileTransmitConfig.getGroupServiceName(group.getGid() + "")
                : TransmitConfig.getServiceName();
        if (!TextUtils.isEmpty(name)) {
            mServiceNames.put(conversationId, name);
        }
    }

    /** The service name of the conversation's files of the given type. */
    public String getServiceName(String conversationId, TransmitFileType type) {
        String name = conversationId == null ? null : mServiceNames.get(conversationId);
        return TextUtils.isEmpty(name) ? TransmitConfig.getServiceName() : name;
    }
}
