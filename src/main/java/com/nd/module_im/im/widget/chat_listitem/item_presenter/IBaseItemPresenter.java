package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.widget.ProgressBar;
import android.widget.TextView;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Presenter of what every chat item shows besides its content: sender name and info, send state
 * (progress, failure) and the delayed-send text.
 */
public interface IBaseItemPresenter {
    void setData(ISDPMessage msg);

    /** Updates the delayed-send state of the message. */
    void setDelayStatus(ISDPMessage msg);

    void quit();

    interface View {
        void setProgressBarVisibility(boolean visible);

        void setFailedSendVisibility(boolean visible);

        void setNameTextViewVisibility(boolean visible);

        void setName(String name);

        void setUserInfoVisiable(boolean visible);

        void setUserInfo(String uid);

        void onGetMessageEntity(MessageEntity messageEntity);

        void setDelayTextVisibility(boolean visibility);

        void quitView();

        ProgressBar getProgressBarView();

        TextView getUnreadTipView();

        int getReadTextSize();
    }
}
