package com.torsavio.chatroom.impl.im.fragment;

/**
 * Sends a VIP danmaku (a bullet comment of a VIP member) typed in the chat.
 */
public interface IVipDanmakuInterface {

    void sendVipDanmaku(CharSequence content);
}
