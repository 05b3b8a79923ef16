package com.nd.android.im.chatroom_sdk.sdk;

import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.SdkInstanceHolder;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;

/**
 * The entry of the chat-room SDK: one manager per room type, for the signed-in user.
 */
public enum ChatRoomManagerFactory {
    INSTANCE;

    /** The manager of the rooms of this type (made on first use; a null type is an anonymous room). */
    @NonNull
    public IChatRoomManager getChatRoomManager(ChatRoomType type) {
        return SdkInstanceHolder.INSTANCE.getManager(type == null ? ChatRoomType.ANONYMOUS : type);
    }
}
