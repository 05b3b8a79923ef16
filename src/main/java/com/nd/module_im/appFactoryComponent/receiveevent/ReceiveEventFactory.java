/*
 * Keeps one process-wide table that maps a dispose method name to its event handler, and registers
 * each event with AppFactory under the IM component id. registerDefaultEvent must run first: it
 * stores the component id, and registerEvent ignores every event until that id is set.
 * onReceiveEvent looks up the handler by method name and returns its result. The table is guarded
 * by this instance's lock.
 */
package com.nd.module_im.appFactoryComponent.receiveevent;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_Base;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_EmailMultiForward;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardFromOtherModule;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ForwardFromOtherModule2;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupMemberInfos;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GetGroupRoles;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_GroupStickAt;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QrCodeProcess;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_QuickReply;
import com.nd.module_im.appFactoryComponent.receiveevent.impl.ReceiveEvent_ShareToFriend;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * The events of the IM component by their method name. Each event is registered with AppFactory
 * for the component; IMComponent.receiveEvent hands the method name and parameters back here.
 */
public final class ReceiveEventFactory {
    /**
     * The single instance; the constructor is private, so every caller shares this table and this
     * component id.
     */
    private static final ReceiveEventFactory INSTANCE = new ReceiveEventFactory();
    private final Map<String, ReceiveEvent_Base> mEvents = new HashMap<String, ReceiveEvent_Base>();
    /**
     * Null until registerDefaultEvent runs, and registerEvent drops events while it is null.
     */
    private String mComponentId;

    public static ReceiveEventFactory getInstance() {
        return INSTANCE;
    }

    private ReceiveEventFactory() {
    }

    public void registerDefaultEvent(Context context, String componentId) {
        // Set before the registrations below, because each of them would be dropped while the id
        // is still null.
        mComponentId = componentId;
        registerEvent(context, new ReceiveEvent_ForwardFromOtherModule());
        registerEvent(context, new ReceiveEvent_ForwardFromOtherModule2());
        registerEvent(context, new ReceiveEvent_EmailMultiForward());
        registerEvent(context, new ReceiveEvent_GetGroupMemberInfos());
        registerEvent(context, new ReceiveEvent_GetGroupRoles());
        registerEvent(context, new ReceiveEvent_GroupStickAt());
        registerEvent(context, new ReceiveEvent_QrCodeProcess());
        registerEvent(context, new ReceiveEvent_QuickReply());
        registerEvent(context, new ReceiveEvent_ShareToFriend());
    }

    /**
     * Events of other modules that ride on the IM component; they take effect once the
     * component has registered its default events (the component id is known then).
     */
    public synchronized void registerEvent(Context context, ReceiveEvent_Base event) {
        if (event == null || mComponentId == null) {
            return;
        }
        // Keyed by dispose method name, so a second event with the same method name replaces the
        // first in the table, although both are still registered with AppFactory.
        mEvents.put(event.getDisposeMethodName(), event);
        AppFactory.instance().registerEvent(context, event.getEventName(), mComponentId,
                event.getDisposeMethodName(), event.isSync());
    }

    public synchronized boolean containsEvent(String methodName) {
        return mEvents.containsKey(methodName);
    }

    public MapScriptable onReceiveEvent(Context context, String methodName, MapScriptable param) {
        ReceiveEvent_Base event;
        // Only the lookup holds the lock, and the handler runs outside it, so a slow handler does
        // not block other registrations or lookups.
        synchronized (this) {
            event = mEvents.get(methodName);
        }
        // An unknown method name gives null, the same answer as a handler that returns nothing.
        return event == null ? null : event.onRecieveEvent(context, param);
    }
}
