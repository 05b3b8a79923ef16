/*
 * Tracks which event names the JS side of one React instance has registered and emits only those
 * through the EventEmitter JS module, as a name plus a string parameter. The copy-on-write set
 * lets registration and triggering run on different threads without locking.
 */
package com.nd.android.react.wrapper.core.event;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 一个React实例的事件中心：记录JS注册的事件，只把注册过的事件发给JS
 */
public class ReactEventCenter {
    private final ReactApplicationContext mReactContext;
    private final Set<String> mEvents = new CopyOnWriteArraySet<>();

    public ReactEventCenter(ReactApplicationContext reactContext) {
        mReactContext = reactContext;
    }

    public void registerEvent(String type) {
        // Null is skipped because the set would accept it.
        if (type != null) {
            mEvents.add(type);
        }
    }

    public void unregisterEvent(String type) {
        mEvents.remove(type);
    }

    public boolean isRegistered(String type) {
        return mEvents.contains(type);
    }

    /**
     * @return 事件已注册并发给了JS时为true
     */
    public boolean triggerEvent(String eventName, String param) {
        // Returns false without emitting when the event is unregistered or the context has no
        // active catalyst instance.
        if (!mEvents.contains(eventName) || !mReactContext.hasActiveCatalystInstance()) {
            return false;
        }
        mReactContext.getJSModule(EventEmitter.class).emit(eventName, param);
        return true;
    }

    /**
     * getJSModule returns a proxy for this interface, and its emit call goes to the JS module of
     * the same name.
     */
    public interface EventEmitter extends JavaScriptModule {
        void emit(String eventName, String param);
    }
}
