package com.nd.module_im.im.widget.chat_listitem.burn_item.presenter;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Base presenter of a burn item: its message and release.
 */
public interface IBurnBasePresenter {
    void setData(ISDPMessage message);

    void onDestory();

    /** What a burn item shows of its burning. */
    interface View {
        /** Seconds left before the message burns. */
        void setCountDown(int seconds);

        void setBurnIconVisible(boolean visible);

        void setCountDownViewVisible(boolean visible);

        /** Shows the item as it is before the message burns (content hidden until opened). */
        void showLayoutBeforeBurned();

        /** Shows the item as it is once the message burned. */
        void showLayoutAfterBurned();
    }
}
