package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.content.Context;
import android.support.annotation.ColorInt;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Shows, under a message the user sent, whether it was read (one-to-one) or who has not read it
 * yet (group).
 */
public interface IMessageReadStatusPresenter {
    void setView(View view);

    void setMessageReadStatus(Context context, ISDPMessage message);

    void destroy();

    interface View {
        void setUnreadTipVisibility(boolean visible);

        void setReadText(CharSequence text);

        void setReadTextColor(@ColorInt int color);

        void setReadTipClick(android.view.View.OnClickListener listener);
    }
}
