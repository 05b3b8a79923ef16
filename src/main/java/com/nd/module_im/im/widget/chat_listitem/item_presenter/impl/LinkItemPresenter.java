/*
 * Fills one link message row through its View. The title and source are each hidden when empty,
 * the summary goes through emoticon decoding at the given text size, and the picture is passed on
 * by its URL. A resend looks up the message's conversation and sends the message there again.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Presenter of a link message item: its title, summary (with emoticons), source and picture.
 */
public class LinkItemPresenter {
    /**
     * The row's widgets that setData drives; each setter gets a non-null text, except the image
     * URL.
     */
    public interface View {
        void displayLinkImage(String url);

        void setTitleVisibility(boolean visible);

        void setFromVisibility(boolean visible);

        void setLinkTitle(String title);

        void setLinkFrom(String from);

        void setTextSpan(CharSequence content);
    }

    private final View mView;

    public LinkItemPresenter(View view) {
        mView = view;
    }

    public void setData(ILinkMessage message, int textSize) {
        // With a null message no setter is called, so the view keeps whatever it showed before.
        if (message == null) {
            return;
        }
        // A null title hides the title and sets "" as its text, so the view never gets a null
        // string.
        Object title = message.getTitle();
        String titleText = title == null ? null : title.toString();
        mView.setTitleVisibility(!TextUtils.isEmpty(titleText));
        mView.setLinkTitle(titleText == null ? "" : titleText);

        Object summary = message.getSummary();
        String summaryText = summary == null ? "" : summary.toString();
        CharSequence content = EmotionManager.getInstance().decode(new SpannableStringBuilder(summaryText), textSize, textSize);
        // If decoding yields null, the plain summary text is shown instead.
        mView.setTextSpan(content == null ? summaryText : content);

        Object from = message.getFrom();
        String fromText = from == null ? null : from.toString();
        mView.setFromVisibility(!TextUtils.isEmpty(fromText));
        mView.setLinkFrom(fromText == null ? "" : fromText);

        IPictureFile picture = message.getPictureFile();
        // A message without a picture passes a null URL to the view.
        mView.displayLinkImage(picture == null ? null : picture.getUrl());
    }

    /** Sends the message again in its conversation. */
    public void doResend(Context context, ISDPMessage message) {
        if (message == null) {
            return;
        }
        // If no conversation is found for the id, nothing is sent and no error is reported.
        IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        if (conversation != null) {
            conversation.sendMessage(message);
        }
    }

    public void destroy() {
    }
}
