package com.nd.module_im.im.widget.chat_listitem.burn_item.a;

/**
 * The "burn after reading" part of a chat bubble: the burn icon and the count-down until the
 * message burns.
 */
public interface BurnItemView {
    void setBurnIconVisible(boolean visible);

    void setCountDownViewVisible(boolean visible);

    /** Seconds left before the message burns. */
    void setCountDown(int seconds);
}
