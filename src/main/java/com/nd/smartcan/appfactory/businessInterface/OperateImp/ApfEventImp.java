/*
 * Keeps, per event name, a list of registrations (component id, method name, sync flag). A trigger
 * passes each registration through call to ComponentManager.dispatchEvent. Every read or write of
 * a list holds the mHandlers lock. Each trigger works on a copy from getHandlers, so registrations
 * added or removed during delivery do not change the round in progress. A separate cache maps
 * class names to created IEventHandler instances.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfEvent;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.HandlerEventInfo;
import com.nd.smartcan.appfactory.component.IEventHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ApfUiThreadUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件中心：事件名 -> 注册的（组件 id, 方法名）；触发时经 ComponentManager 送到组件的 receiveEvent
 */
public class ApfEventImp implements IApfEvent {
    private static final String TAG = "ApfEventImp";

    private final ComponentManager mComponentManager;
    /**
     * The map is concurrent, but the lists inside are plain ArrayLists; that is why every access
     * to them is synchronised on this map.
     */
    private final Map<String, List<HandlerEventInfo>> mHandlers = new ConcurrentHashMap<String, List<HandlerEventInfo>>();
    private final Map<String, IEventHandler> mEventHandlers = new ConcurrentHashMap<String, IEventHandler>();

    public ApfEventImp(ComponentManager componentManager) {
        mComponentManager = componentManager;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void registerEvent(Context context, String eventName, String componentId, String methodName) {
        registerEvent(context, eventName, componentId, methodName, false);
    }

    @Override
    public void registerEvent(Context context, String eventName, String componentId, String methodName, boolean isSync) {
        // Empty names are logged and ignored rather than stored.
        if (TextUtils.isEmpty(eventName) || TextUtils.isEmpty(componentId) || TextUtils.isEmpty(methodName)) {
            Logger.w(TAG, "registerEvent: empty event " + eventName + ", component " + componentId + " or method " + methodName);
            return;
        }
        HandlerEventInfo info = new HandlerEventInfo(eventName, componentId, methodName, isSync);
        synchronized (mHandlers) {
            List<HandlerEventInfo> list = mHandlers.get(eventName);
            if (list == null) {
                list = new ArrayList<HandlerEventInfo>();
                mHandlers.put(eventName, list);
            }
            // An entry equal to one already listed is not added again, so registering twice does
            // not deliver twice.
            if (!list.contains(info)) {
                list.add(info);
            }
        }
    }

    @Override
    public void unRegisterEvent(Context context, String eventName, String componentId, String methodName, boolean isSync) {
        // A null name is rejected before get, which a ConcurrentHashMap would answer with
        // NullPointerException.
        if (eventName == null) {
            return;
        }
        synchronized (mHandlers) {
            List<HandlerEventInfo> list = mHandlers.get(eventName);
            if (list != null) {
                list.remove(new HandlerEventInfo(eventName, componentId, methodName, isSync));
                // Dropping an emptied list keeps the map limited to events that still have
                // registrants.
                if (list.isEmpty()) {
                    mHandlers.remove(eventName);
                }
            }
        }
    }

    /** 事件的注册者，没有时为空列表 */
    public List<HandlerEventInfo> getHandlers(String eventName) {
        synchronized (mHandlers) {
            List<HandlerEventInfo> list = eventName == null ? null : mHandlers.get(eventName);
            // A copy is returned so that callers iterate outside the lock; the result is empty
            // rather than null when nothing is registered.
            return list == null ? new ArrayList<HandlerEventInfo>() : new ArrayList<HandlerEventInfo>(list);
        }
    }

    private MapScriptable call(Context context, String eventName, HandlerEventInfo info, MapScriptable param) {
        try {
            return mComponentManager.dispatchEvent(context, eventName, info, param);
        } catch (RuntimeException e) {
            Logger.e(TAG, "event " + eventName + " -> " + info + " failed: " + e);
            return null;
        }
    }

    @Override
    public void triggerEvent(final Context context, final String eventName, final MapScriptable param) {
        List<HandlerEventInfo> handlers = getHandlers(eventName);
        if (handlers.isEmpty()) {
            Logger.w(TAG, "triggerEvent: no handler for " + eventName);
            return;
        }
        for (final HandlerEventInfo info : handlers) {
            // Sync registrations run here, on the caller's thread, in list order; the rest go to
            // ApfUiThreadUtil.runOnUiThread. With [A async, B sync], B has run by the time this
            // returns, while A's timing depends on that utility.
            if (info.isSync()) {
                call(context, eventName, info, param);
            } else {
                ApfUiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        call(context, eventName, info, param);
                    }
                });
            }
        }
    }

    @Override
    public MapScriptable[] triggerEventSync(Context context, String eventName, MapScriptable param) {
        List<HandlerEventInfo> handlers = getHandlers(eventName);
        if (handlers.isEmpty()) {
            Logger.w(TAG, "triggerEventSync: no handler for " + eventName);
            return null;
        }
        // isSync is ignored: every registrant is called on this thread. Results follow the
        // snapshot order, so three registrants where the second throws give [r0, null, r2].
        MapScriptable[] results = new MapScriptable[handlers.size()];
        for (int i = 0; i < results.length; i++) {
            results[i] = call(context, eventName, handlers.get(i), param);
        }
        return results;
    }

    @Override
    public void triggerEventAsync(final Context context, final String eventName, final MapScriptable param) {
        final List<HandlerEventInfo> handlers = getHandlers(eventName);
        if (handlers.isEmpty()) {
            Logger.w(TAG, "triggerEventAsync: no handler for " + eventName);
            return;
        }
        // A single task runs all registrants one after another, ignoring isSync. The list was
        // copied before submission, so registrations made later do not join this round.
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (HandlerEventInfo info : handlers) {
                    call(context, eventName, info, param);
                }
            }
        });
    }

    @Override
    public IEventHandler getEventHandler(String classPath) {
        if (TextUtils.isEmpty(classPath)) {
            return null;
        }
        IEventHandler handler = mEventHandlers.get(classPath);
        if (handler == null) {
            try {
                // Needs an accessible no-argument constructor. An object that is not an
                // IEventHandler is not cached, so each later call creates it again and returns
                // null.
                Object object = Class.forName(classPath).newInstance();
                if (object instanceof IEventHandler) {
                    handler = (IEventHandler) object;
                    mEventHandlers.put(classPath, handler);
                }
            } catch (Exception e) {
                Logger.w(TAG, "getEventHandler: can't create " + classPath + ": " + e);
            } catch (LinkageError e) {
                Logger.w(TAG, "getEventHandler: can't load " + classPath + ": " + e);
            }
        }
        return handler;
    }

    public void onDestroy() {
        // After this, triggers find no registrants and handler classes are instantiated afresh.
        mHandlers.clear();
        mEventHandlers.clear();
    }
}
