/*
 * Wraps an IMMessage for chat rooms and captures its sender once. It decides whether the current
 * user wrote the message by matching against both the logged-in IM URI and the user cached by the
 * anonymous chat-room manager, and it reports false from isSaveDb.
 */
package com.nd.android.im.chatroom_sdk.impl.imsdk;

import android.support.annotation.Nullable;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessageDecorator;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.cache.IChatRoomCache;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.sdp.imapp.fix.Hack;

public class ChatRoomMessageDecorator implements IMessageDecorator {

    private String mSender;

    public ChatRoomMessageDecorator(IMMessage src) {
        this.mSender = src.getSender();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isFromSelf() {
        if(mSender == null){
            return true;
        }

        // The IM URI is checked first, and the chat-room user id only when that fails. For
        // example, sender "u1" with URI "u2" and cached user id "u1" gives true; a null sender
        // always counts as self.
        boolean isSelf = mSender.equals(IMSDKGlobalVariable.getCurrentUri());
        if(!isSelf){
            IChatUser user = getCurrentUser();
            if(user != null){
                isSelf = mSender.equals(user.getId());
            }
        }

        return isSelf;
    }

    @Override
    public boolean isSaveDb() {
        return false;
    }

    @Override
    public String getSender() {
        // A missing sender is filled lazily from the anonymous chat-room user and cached. When no
        // such user exists, the IM URI is returned without being stored, so a later call can still
        // pick up the chat-room id.
        if (mSender == null) {
            IChatUser user = getCurrentUser();
            if (user != null) {
                mSender = user.getId();
                return mSender;
            }
            return IMSDKGlobalVariable.getCurrentUri();
        }
        return mSender;
    }

    /**
     * Walks from the ANONYMOUS manager to its cache to the cached own detail, returning null as
     * soon as any link is absent; the online message filter reuses it.
     */
    @Nullable
    public static IChatUser getCurrentUser() {
        IChatRoomManager manager = ChatRoomManagerFactory.INSTANCE
                .getChatRoomManager(ChatRoomType.ANONYMOUS);
        if(manager == null){
            return null;
        }
        IChatRoomCache cache = manager.getCache();
        if(cache == null){
            return null;
        }
        return cache.getMyDetail();
    }
}
