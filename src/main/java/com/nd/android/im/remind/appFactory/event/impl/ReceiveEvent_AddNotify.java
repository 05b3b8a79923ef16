/*
 * Handles the blacklist "add" event. When the incoming map carries a uid, its string form goes to
 * RemindBlacklistManager, which passes it to every registered listener. An event without a uid is
 * ignored, and null is returned either way.
 */
package com.nd.android.im.remind.appFactory.event.impl;

import android.content.Context;

import com.nd.android.im.remind.sdk.blacklist.RemindBlacklistManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 黑名单监听: 增加事件
 */
public class ReceiveEvent_AddNotify extends ReceiveEvent_Base {

    public static final String NOTIFY_ADD = "blacklist_event_add_black_list_notify";

    public ReceiveEvent_AddNotify() {
        super(NOTIFY_ADD, NOTIFY_ADD, true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context pContext, MapScriptable pMapScriptable) {
        Object uid = pMapScriptable.get("uid");
        if (uid != null) {
            RemindBlacklistManager.notifyAdd(uid.toString());
        }
        return null;
    }

}
