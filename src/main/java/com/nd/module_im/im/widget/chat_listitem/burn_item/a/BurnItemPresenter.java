package com.nd.module_im.im.widget.chat_listitem.burn_item.a;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Presenter of the burning of a burn-after-reading item: its timer, count-down and burn icon.
 */
public interface BurnItemPresenter {
    void release();

    void stopBurnTiming(ISDPMessage message);

    void showBurnIcon();

    void showCountDown();

    void startBurnTiming();

    boolean isBurning2();
}
