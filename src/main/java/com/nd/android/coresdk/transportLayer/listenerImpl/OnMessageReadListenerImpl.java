package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.support.annotation.Keep;

import com.nd.sdp.im.imcore.callback.OnMessageReadListener;
import com.nd.sdp.im.transportlayer.aidl.outstream.ConvReadCursor;

import java.util.List;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Receipt;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;

/**
 * The other user's read cursor of a conversation is kept as the conversation's receipt, which the
 * chat shows as the sent messages' read state.
 */
@Keep
public class OnMessageReadListenerImpl implements OnMessageReadListener {

    @Override
    public void onMessageReadByPartner(List<ConvReadCursor> cursors) {
        for (ConvReadCursor cursor : cursors) {
            IConversation conversation = _IMManager.instance.getConversation(cursor.getConversationId());
            IConversationExt_Receipt receipt = conversation == null ? null
                    : conversation.getExtraInfo(IConversationExt_Receipt.class);
            // a new receipt each time: the conversation's observers see only a changed one
            if (receipt != null && cursor.getReadCursor() > receipt.getMsgId()) {
                conversation.saveOrUpdateExtraInfo(new ConversationExt_Receipt(cursor.getReadCursor()));
            }
        }
    }

    /** The user's own read cursors (as the server keeps them): the conversation's unread count and @ list follow. */
    @Override
    public void onMessageReadBySelf(List<ConvReadCursor> cursors) {
        for (ConvReadCursor cursor : cursors) {
            IConversation conversation = _IMManager.instance.getConversation(cursor.getConversationId());
            if (conversation instanceof ConversationImpl) {
                ((ConversationImpl) conversation).syncReadMessage(cursor.getReadCursor());
            }
        }
    }
}
