/*
 * Handles the blacklist sync event by having RemindBlacklistManager call onSync on every
 * registered listener. The event payload is not read, and null is always returned.
 */
package com.nd.android.im.remind.appFactory.event.impl;

import android.content.Context;

import com.nd.android.im.remind.sdk.blacklist.RemindBlacklistManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 同步事件
 */
public class ReceiveEvent_SyncNotify extends ReceiveEvent_Base {

    public static final String NOTIFY_ADD = "blacklist_event_sync_black_list_notify";

    public ReceiveEvent_SyncNotify() {
        super(NOTIFY_ADD, NOTIFY_ADD, true);
    }

    @Override
    public MapScriptable onRecieveEvent(Context pContext, MapScriptable pMapScriptable) {

        RemindBlacklistManager.notifySync();
        return null;
    }

}
