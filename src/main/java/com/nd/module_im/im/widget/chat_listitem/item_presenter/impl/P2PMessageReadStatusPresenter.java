package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IMessageReadStatusPresenter;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Read state of a message the user sent in a one-to-one chat: read once the contact's read
 * receipt reaches the message, unread before. Messages received, failed or still sending show
 * nothing.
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
        if (!message.isFromSelf() || message.getStatus() == MessageStatus.SEND_FAIL
                || message.getStatus() == MessageStatus.SEND_SENDING) {
            mView.setUnreadTipVisibility(false);
            return;
        }
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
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
