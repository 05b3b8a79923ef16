package com.nd.module_im.viewInterface.chat.topMenu;

/**
 * Kinds of chat page that other modules give top menus to.
 */
public enum ChatTopMenuType {
    ChatRoom
}
