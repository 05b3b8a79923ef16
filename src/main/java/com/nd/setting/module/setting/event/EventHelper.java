/*
 * Single app-wide coordinator linking settings rows to the event handlers that fill them in.
 * Callers register a callback for a subscriber object and then bind it to a SettingCategoryItem.
 * Binding either serves the item's status from a cache keyed by event name or, when nothing is
 * cached or the entry is marked stale, runs a StatusEventHandler. Clicks are dispatched by item
 * type to page navigation, switch handlers or plain event handlers. EventBus messages mark status
 * events stale and fetch them again, or clear the cache on a language change, and results reach a
 * subscriber only while it is still bound to an item with the same id.
 */
package com.nd.setting.module.setting.event;

import android.net.Uri;
import android.support.annotation.MainThread;
import android.text.TextUtils;

import com.nd.setting.event.entity.LanguageChangeEvent;
import com.nd.setting.guide.ComponentPageFactory;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.module.setting.event.entity.EventResultInfo;
import com.nd.setting.module.setting.event.entity.RefreshAllEvent;
import com.nd.setting.module.setting.event.entity.StatusRefreshEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件管理单例类
 */

public enum EventHelper {

    INSTANCE;

    /**
     * Maps each subscriber to its current item. Rebinding a subscriber replaces its entry, and
     * validItem relies on that.
     */
    private Map<Object, SettingCategoryItem> mSubscriberItems = new ConcurrentHashMap<>();
    private Map<Object, IEventCallback> mSubscriberCallbacks = new ConcurrentHashMap<>();
    /**
     * Holds the last non-null status result for each status event name, shared by every item that
     * uses that event.
     */
    private Map<String, EventResultInfo> mStatusEventResults = new ConcurrentHashMap<>();
    /**
     * For each status event, true means stale and due for a fetch, and false means the cached
     * result is current. An absent key also counts as stale.
     */
    private Map<String, Boolean> mStatusEventRefresh = new ConcurrentHashMap<>();
    private List<BaseEventHandler> mListBaseEventHandler = new ArrayList<>();

    EventHelper() {

    }

    /**
     * The guard avoids registering twice with EventBus, which throws on a duplicate registration.
     */
    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Clears all bindings, callbacks and cached statuses, but not the handler list. Handlers still
     * running will find no binding in validItem and skip delivery.
     */
    public void unRegister() {
        EventBus.getDefault().unregister(this);
        mSubscriberItems.clear();
        mSubscriberCallbacks.clear();
        mStatusEventResults.clear();
        mStatusEventRefresh.clear();
    }

    @MainThread
    public void destroyWhenActivityDestroy() {
        // Stops every tracked handler so none calls back into a destroyed page, then empties the
        // list.
        int l = mListBaseEventHandler.size();
        for (int i = 0; i < l; i++) {
            mListBaseEventHandler.get(i).doDestroy();
        }
        mListBaseEventHandler.clear();
    }

    public interface IEventCallback {
        void onGoPage(String uri);

        boolean isSwitchOn();

        void onEventResult(EventResultInfo infoResult);

        void onStatusEventResult(EventResultInfo infoResult);
    }

    /**
     * Must come before bind, because bind looks up this callback to decide whether to deliver a
     * cached result or fetch a new one.
     */
    public void register(Object subscriber, IEventCallback callback) {
        mSubscriberCallbacks.put(subscriber, callback);
    }

    /**
     * Forgets only this subscriber. Handlers already running for it find no binding and drop their
     * result.
     */
    public void unRegister(Object subscriber) {
        mSubscriberCallbacks.remove(subscriber);
        mSubscriberItems.remove(subscriber);
    }

    /**
     * Binding the same subscriber to another item replaces the old binding, so late results for
     * the old item fail validItem.
     */
    public void bind(Object subscriber, SettingCategoryItem item) {
        if (subscriber != null && item != null) {
            mSubscriberItems.put(subscriber, item);
            doAutoOnEvent(subscriber, item);
        }
    }

    private void doAutoOnEvent(Object subscriber, SettingCategoryItem item) {
        if (item != null) {
            String event = item.getStatusEvent();
            if (!TextUtils.isEmpty(event)) {
                EventResultInfo data = getEventInfo(event);
                IEventCallback callback = getCallback(subscriber);
                // A cached, current result goes straight to the callback. Otherwise a fetch is
                // attempted, but handleOnStatusEvent does nothing when no callback is registered,
                // so an unregistered subscriber gets nothing.
                if (data == null || callback == null || isForceRefresh(event)) {
                    handleOnStatusEvent(subscriber, item);
                } else {
                    callback.onStatusEventResult(data);
                }
            }
        }
    }

    private boolean isForceRefresh(String event) {
        // Absent keys count as stale, so the first bind for any event always fetches. A delivered
        // result then sets the flag to false.
        return !mStatusEventRefresh.containsKey(event) || mStatusEventRefresh.get(event);
    }

    /**
     * Reads the cache only and never starts a fetch.
     */
    public EventResultInfo queryStatus(SettingCategoryItem item) {
        EventResultInfo data = null;
        if (item != null && !TextUtils.isEmpty(item.getStatusEvent())) {
            data = mStatusEventResults.get(item.getStatusEvent());
        }

        return data;
    }


    public void handleOnClickEvent(Object subscriber) {

        if (subscriber != null) {
            SettingCategoryItem item = mSubscriberItems.get(subscriber);

            // Items without a target are ignored for every type, including switch and event items.
            if (item != null && !TextUtils.isEmpty(item.getTarget())) {
                IEventCallback callback = getCallback(subscriber);
                if (callback != null) {
                    SettingCategoryItem.ItemType type = item.getType();
                    switch (type) {
                        case native_register:
                        case native_event:
                        case wbk:
                            handleOnGoPage(subscriber, item);
                            break;
                        case SWITCH:
                            handleOnSwitchEvent(subscriber, item);
                            break;
                        case EVENT:
                            handleOnEvent(subscriber, item);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    private void handleOnGoPage(Object subscriber, SettingCategoryItem item) {
        IEventCallback callback = getCallback(subscriber);
        String uri = item.getTarget();
        String title = item.getName();
        // Setting pages get the item name appended as a title query parameter; for example, an
        // item named About adds title=About to its target URI.
        if (ComponentPageFactory.INSTANCE.isSettingPage(uri)) {
            uri = Uri.parse(uri).buildUpon().appendQueryParameter("title", title).build().toString();
        }

        if (callback != null) {
            callback.onGoPage(uri);
        }
    }

    @MainThread
    private void handleOnSwitchEvent(final Object subscriber, final SettingCategoryItem item) {
        final IEventCallback callback = getCallback(subscriber);
        if (callback != null) {
            // The handler receives the switch state the callback reports at click time.
            SwitchEventHandler handler = new SwitchEventHandler(item, new BaseEventHandler.OnEventCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onSetData(EventResultInfo data) {
                    // validItem drops the result if the subscriber has since been unbound or
                    // rebound to an item with a different id.
                    if (callback != null && validItem(subscriber, item)) {
                        callback.onEventResult(data);
                    }
                }
            }, callback.isSwitchOn());
            mListBaseEventHandler.add(handler);
            handler.doTrigger();
        }
    }

    @MainThread
    private void handleOnEvent(final Object subscriber, final SettingCategoryItem item) {
        final IEventCallback callback = getCallback(subscriber);
        EventHandler handler = new EventHandler(item, new BaseEventHandler.OnEventCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSetData(EventResultInfo data) {
                if (callback != null && validItem(subscriber, item)) {
                    callback.onEventResult(data);
                }
            }
        });
        // Tracked so destroyWhenActivityDestroy can stop it. Each click adds a new handler.
        mListBaseEventHandler.add(handler);
        handler.doTrigger();
    }

    @MainThread
    private void handleOnStatusEvent(final Object subscriber, final SettingCategoryItem item) {
        final IEventCallback callback = mSubscriberCallbacks.get(subscriber);
        if (callback != null && item != null) {
            StatusEventHandler handler = new StatusEventHandler(item, new BaseEventHandler.OnEventCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onSetData(EventResultInfo data) {
                    // Marks the event current and caches the result before delivering it, so other
                    // subscribers bound to the same event can take it from the cache. A null
                    // result clears the stale flag but keeps the previous cache entry.
                    mStatusEventRefresh.put(item.getStatusEvent(), false);
                    setEventInfo(item.getStatusEvent(), data);
                    if (callback != null && validItem(subscriber, item)) {
                        callback.onStatusEventResult(data);
                    }
                }
            });
            mListBaseEventHandler.add(handler);
            handler.doTrigger();
        }
    }

    /**
     * Returns null when the subscriber has no callback. A null subscriber makes
     * ConcurrentHashMap.get throw, and that exception is swallowed, so the result is also null.
     */
    private IEventCallback getCallback(Object subscriber) {
        IEventCallback callback = null;
        try {
            callback = mSubscriberCallbacks.get(subscriber);
        } catch (Exception e) {
        }
        return callback;
    }

    private EventResultInfo getEventInfo(String event) {
        return mStatusEventResults.get(event);
    }

    private void setEventInfo(String event, EventResultInfo info) {
        if (info != null) {
            mStatusEventResults.put(event, info);
        }

    }

    private boolean validItem(Object subscriber, SettingCategoryItem item) {
        try {
            SettingCategoryItem curSubscriberItem = mSubscriberItems.get(subscriber);
            // True only when the subscriber's current binding has the same id as the item the
            // handler was started for. No binding, or any exception, gives false.
            if (curSubscriberItem.getId().equals(item.getId()))
                return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 接收刷新事件
     *
     * @param refreshEvent 刷新事件
     */
    public void onEventMainThread(RefreshAllEvent refreshEvent) {
        // The first pass marks each bound status event stale and keeps one item and one subscriber
        // per event name in local maps, the last one seen winning. Any exception ends the refresh
        // silently.
        try {
            HashMap<String, SettingCategoryItem> items = new HashMap<>();
            HashMap<String, Object> subscribers = new HashMap<>();
            Set<Object> keys = mSubscriberItems.keySet();
            for (Object subscriber : keys) {
                SettingCategoryItem item = mSubscriberItems.get(subscriber);
                if (item != null) {
                    String event = item.getStatusEvent();
                    if (!TextUtils.isEmpty(event)) {
                        mStatusEventRefresh.put(event, true);
                        items.put(event, item);
                        subscribers.put(event, subscriber);
                    }
                }
            }

            // Every event here was just marked stale, so doAutoOnEvent fetches instead of using
            // the cache, provided a callback is registered.
            Set<String> events = items.keySet();
            for (String event : events) {
                // One bound subscriber per event triggers the fetch and receives the result; the
                // result is also cached for the others.
                doAutoOnEvent(subscribers.get(event), items.get(event));
            }
        } catch (Exception e) {

        }
    }


    /**
     * 接收状态刷新事件
     *
     * @param event 状态刷新事件
     */
    public void onEventMainThread(StatusRefreshEvent event) {
        String eventName = event.getEventName();
        if (!TextUtils.isEmpty(eventName)) {
            Set<Object> keys = mSubscriberItems.keySet();
            for (Object subscriber : keys) {
                SettingCategoryItem item = mSubscriberItems.get(subscriber);
                if (item != null) {
                    String statusEvent = item.getStatusEvent();
                    if (!TextUtils.isEmpty(statusEvent) && eventName.equals(statusEvent)) {
                        // The flag is set again for each matching subscriber, so every one starts
                        // its own fetch, even after an earlier fetch has finished.
                        mStatusEventRefresh.put(eventName, true);
                        doAutoOnEvent(subscriber, item);
                    }
                }
            }
        }
    }

    /**
     * 语言切换事件
     *
     * @param event LanguageChange事件
     */
    public void onEventMainThread(LanguageChangeEvent event) {
        // Only the cache is cleared; the stale flags stay. The next bind of an event already
        // marked current finds no data and fetches anyway.
        mStatusEventResults.clear();

    }
}
