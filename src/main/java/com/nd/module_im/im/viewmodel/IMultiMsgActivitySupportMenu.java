package com.nd.module_im.im.viewmodel;

/**
 * A screen that lets the message list of a forwarded bundle, opened from it, offer item menus.
 */
public interface IMultiMsgActivitySupportMenu {
    boolean enableMultMsgActivityMenu();
}
