/*
 * A process-wide registry of lifecycle listeners grouped by Context. A WeakHashMap backs it, so a
 * Context's entry disappears once nothing else holds that Context strongly. Every instance method
 * synchronizes on the single instance, and both getters return copies, so callers can iterate
 * while other threads add or remove.
 */
package com.nd.sdp.userinfoview.single.internal;

import android.content.Context;

import com.nd.ent.lifecycle.manager.LifecycleListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 各页面（Context）上的视图生命周期监听；页面被回收后其记录随之消失
 */
public final class LifecycleListenerManager {

    private static final LifecycleListenerManager sInstance = new LifecycleListenerManager();

    private final Map<Context, List<LifecycleListener>> mListeners = new WeakHashMap<>();

    private LifecycleListenerManager() {
    }

    public static LifecycleListenerManager get() {
        return sInstance;
    }

    public synchronized void addLifecycleListener(Context context, LifecycleListener listener) {
        List<LifecycleListener> list = mListeners.get(context);
        if (list == null) {
            list = new ArrayList<>();
            mListeners.put(context, list);
        }
        // Duplicates are ignored within one Context, so adding the same listener twice to one page
        // registers it once, though the same listener may still be listed under several Contexts.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * 该页面上的监听（副本），没有时为 null
     */
    public synchronized List<LifecycleListener> getLifecycleListener(Context context) {
        List<LifecycleListener> list = mListeners.get(context);
        // Returns a fresh list, so a caller that edits it leaves the registry unchanged.
        return list == null ? null : new ArrayList<>(list);
    }

    /**
     * 全部页面的监听（副本）
     */
    public synchronized Map<Context, List<LifecycleListener>> getLifecycleListenerMap() {
        // The copy is also weak-keyed and every list in it is new, so changes made to it never
        // reach mListeners.
        Map<Context, List<LifecycleListener>> copy = new WeakHashMap<>();
        for (Map.Entry<Context, List<LifecycleListener>> entry : mListeners.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    public synchronized void removeLifecycleListener(LifecycleListener listener) {
        for (Iterator<Map.Entry<Context, List<LifecycleListener>>> it = mListeners.entrySet().iterator(); it.hasNext(); ) {
            List<LifecycleListener> list = it.next().getValue();
            list.remove(listener);
            // A Context whose list becomes empty is removed, so getLifecycleListener then returns
            // null for it rather than an empty list.
            if (list.isEmpty()) {
                it.remove();
            }
        }
    }
}
