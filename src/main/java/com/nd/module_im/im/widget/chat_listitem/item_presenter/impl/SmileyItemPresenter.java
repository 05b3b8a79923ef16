/*
 * Sizes and shows a sticker image in a chat item, and resends a message through its conversation.
 * showSmiley casts the message to SmileyMessageImpl, builds the thumbnail URL and scales the
 * View's layout params to a quarter of the screen width before asking the View to display the
 * image; getInitLayoutParam resets the same params to wrap content.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.module_im.IMConst;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SmileyMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 表情处理
 */

public class SmileyItemPresenter {
    private View mView;
    private final int mThumbWidth;

    public SmileyItemPresenter(Context context, View view) {
        mView = view;
        // One quarter of the screen width in pixels, used as the fixed display width of every
        // sticker.
        mThumbWidth = context.getResources().getDisplayMetrics().widthPixels / 4;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void showSmiley(ISDPMessage message) {
        SmileyMessageImpl smileyMessage = (SmileyMessageImpl) message;
        String imageUrl = IMStringUtils.getFullImageUrl("fake_share",
                smileyMessage.getThumbSrc(), IMConst.DEFAULT_THUMB_SIZE);
        int thumbWidth = smileyMessage.getThumbWidth();
        int thumbHeight = smileyMessage.getThumbHeight();

        // The View's own params object is edited in place before displayImage is called.
        ViewGroup.LayoutParams layoutParams = mView.getImageViewLayoutParams();
        // Height keeps the thumbnail's aspect ratio: on a 1080-pixel-wide screen the width is 270,
        // so a 200 by 100 thumbnail gets height 100 × 270 / 200 = 135. A non-positive thumbnail
        // width falls back to wrap content.
        if (thumbWidth > 0) {
            layoutParams.height = thumbHeight * mThumbWidth / thumbWidth;
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        layoutParams.width = mThumbWidth;

        mView.displayImage(imageUrl);
    }

    public ViewGroup.LayoutParams getInitLayoutParam() {
        ViewGroup.LayoutParams layoutParams = mView.getImageViewLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    /**
     * Sends the message again through the conversation found by its id; if none is found, nothing
     * happens.
     */
    public void doResend(ISDPMessage imMessage) {
        // 重发待发送信息
        IConversation conversation =
                _IMManager.instance.getConversation(imMessage.getConversationId());
        if (conversation != null) {
            conversation.sendMessage(imMessage);
        }
    }

    public interface View{
        void setImageParam(ViewGroup.LayoutParams layoutParams);

        ViewGroup.LayoutParams getImageViewLayoutParams();

        void displayImage(String imageUrl);
    }
}
