package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IMessageReadStatusPresenter;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Read state of a message the user sent in a one-to-one chat: read once the contact's read
 * receipt reaches the message, unread before. Messages received, failed or still sending, and those in the
 * file assistant's chat or the user's chat with himself (no read marks there), show nothing.
 */
public class P2PMessageReadStatusPresenter implements IMessageReadStatusPresenter {
    private View mView;

    @Override
    public void setView(View view) {
        mView = view;
    }

    @Override
    public void setMessageReadStatus(Context context, ISDPMessage message) {
        if (mView == null) {
            throw new RuntimeException("must call setView() before setMessageReadStatus");
        }
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        // the chat's presenter sets no read marks in the file assistant's chat nor in one with the user himself
        if (!message.isFromSelf() || message.getStatus() == MessageStatus.SEND_FAIL
                || message.getStatus() == MessageStatus.SEND_SENDING || conversation != null
                && (MessageEntity.FILE_ASSISTANT_URI.equals(conversation.getChatterURI())
                || MessageUtils.getCurrentUri().equals(conversation.getChatterURI()))) {
            mView.setUnreadTipVisibility(false);
            return;
        }
        IConversationExt_Receipt receipt = conversation == null ? null
                : conversation.getExtraInfo(IConversationExt_Receipt.class);
        boolean read = receipt != null && receipt.getMsgId() >= message.getMsgId();
        mView.setUnreadTipVisibility(true);
        mView.setReadTextColor(ChatPartialSkinUtils.getColor(context,
                read ? R.color.im_chat_recent_secondary_text : R.color.im_chat_group_unread_text_color));
        mView.setReadText(context.getString(read ? R.string.im_chat_group_person_message_read
                : R.string.im_chat_p2p_message_unread));
        mView.setReadTipClick(null);
    }

    @Override
    public void destroy() {
        mView = null;
    }
}
