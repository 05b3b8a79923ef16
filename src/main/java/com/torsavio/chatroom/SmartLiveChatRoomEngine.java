/*
 * Keeps chat room settings in static fields that init fills and the static getters read back, and
 * reports a tapped nickname to the app factory event system under a fixed event name. The state is
 * shared across the whole process, and until init runs the getters return false and zero.
 */
package com.torsavio.chatroom;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * SDP接口调用
 */
public class SmartLiveChatRoomEngine {

	private static final String EVENT_CLICK_PERSON_NAME = "vlc_click_person_nickname";

    private static boolean chatRoomEnable;
    private static int chatRoomMessageLimit;
    private static int maxChatInput;

    private static boolean hasExtra;

    public SmartLiveChatRoomEngine() {
        // Boolean.FALSE unboxes to false, so the body never runs and only refers to the Hack
        // class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each call overwrites all three settings, so the latest call wins.
     */
    public static void init(boolean _chatRoomEnable,
                            int _chatRoomMessageLimit, int _maxChatInput) {
        chatRoomEnable = _chatRoomEnable;
        chatRoomMessageLimit = _chatRoomMessageLimit;
        maxChatInput = _maxChatInput;
    }

    /**
     * 聊天室是否开启
     *
     * @return chatRoomEnable 是否开启
     */
    public static boolean isChatRoomEnable() {
        return chatRoomEnable;
    }

    /**
     * 获取消息数目限制
     *
     * @return chatRoomMessageLimit 消息数目
     */
    public static int getChatRoomMessageLimit() {
        return chatRoomMessageLimit;
    }

    public static int getMaxChatInput() {
        return maxChatInput;
    }

    public static void notifyClickPersonName(Context context, String uid) {
        MapScriptable param = new MapScriptable();
        // The uid is sent as a long. A null or non-numeric uid, such as "abc", throws
        // NumberFormatException before any event is triggered.
        param.put("uid", Long.parseLong(uid));
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_CLICK_PERSON_NAME, param);
    }
}
