package com.nd.android.im.chatroom_sdk.impl.imsdk.transportLayerProcessor;

import android.content.Context;
import android.os.Bundle;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.im.chatroom_sdk.impl.imsdk.IMConversationImpl_ChatRoom;
import com.nd.sdp.im.imcore.processor.INotificationProcessor;

/**
 * A chat-room notice of the IM core (NotifyServiceBinder), by its id: finds the chat room's conversation of
 * the notice's "CONV_ID" and hands both to process(conversation, bundle). A notice of a conversation the user
 * has no chat room of is dropped.
 */
public abstract class BaseChatRoomNotifyProcessor implements INotificationProcessor {
    protected final Context mContext;
    private final int mId;

    protected BaseChatRoomNotifyProcessor(Context context, int id) {
        mContext = context;
        mId = id;
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public void process(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        IIMConversation conversation = Instance.get(ConversationManager.class)
                .getConversation(bundle.getString("CONV_ID"));
        if (conversation instanceof IMConversationImpl_ChatRoom) {
            process((IMConversationImpl_ChatRoom) conversation, bundle);
        }
    }

    protected abstract void process(IMConversationImpl_ChatRoom conversation, Bundle bundle);
}
