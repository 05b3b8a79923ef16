// Stand-in for the common-ui gallery's Loader (com.nd.sdp.android.common.ui.gallery, absent from the sources): which
// binder makes the page of which data type, the long-click plugin and the gesture options of a gallery.
package com.nd.sdp.android.common.ui.gallery.pagerloader;

import android.content.Context;

import com.nd.sdp.android.common.ui.gallery.pagerloader.binder.GalleryViewBinder;
import com.nd.sdp.android.common.ui.gallery.pagerloader.listener.GestureListenerOptions;
import com.nd.sdp.android.common.ui.gallery.plugin.sdplongclick.SDPLongClickPlugin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Loader {

    private final Context mContext;
    private final Map<Class<?>, GalleryViewBinder<?, ?>> mBinders = new LinkedHashMap<>();
    private final List<GestureListenerOptions<?>> mGestures = new ArrayList<>();
    private SDPLongClickPlugin mPlugin;

    private Loader(Context context) {
        mContext = context;
    }

    public static Loader with(Context context) {
        return new Loader(context);
    }

    /** The pages of data of this type (and its subtypes without a binder of their own) are made by the binder. */
    public <T> Loader register(Class<T> type, GalleryViewBinder<? super T, ?> binder) {
        mBinders.put(type, binder);
        return this;
    }

    /** A long click on a page offers the plugin's items. */
    public Loader plugin(SDPLongClickPlugin plugin) {
        mPlugin = plugin;
        return this;
    }

    public Loader gesture(GestureListenerOptions<?> options) {
        if (options != null) {
            mGestures.add(options);
        }
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public SDPLongClickPlugin getPlugin() {
        return mPlugin;
    }

    public List<GestureListenerOptions<?>> getGestures() {
        return mGestures;
    }

    /** The types registered, in the order of registration (a page's view type is its index here). */
    public List<Class<?>> getTypes() {
        return new ArrayList<>(mBinders.keySet());
    }

    /**
     * The binder for the data: the one registered for its own class, else for its nearest superclass, else for an
     * interface it implements; null when none fits.
     */
    @SuppressWarnings("unchecked")
    public <T> GalleryViewBinder<T, Object> getBinder(T data) {
        Class<?> type = getType(data);
        return type == null ? null : (GalleryViewBinder<T, Object>) mBinders.get(type);
    }

    /** The registered type whose binder makes the page of the data; null when none fits. */
    public Class<?> getType(Object data) {
        if (data == null) {
            return null;
        }
        for (Class<?> type = data.getClass(); type != null; type = type.getSuperclass()) {
            if (mBinders.containsKey(type)) {
                return type;
            }
        }
        for (Class<?> type : mBinders.keySet()) {
            if (type.isInstance(data)) {
                return type;
            }
        }
        return null;
    }

    /** Hands a single tap on a page to the first gesture option for the page's data; true when one took it. */
    public boolean onSingleTap(android.view.View view, Object data, int position) {
        for (GestureListenerOptions<?> options : mGestures) {
            if (options.onSingleTap(view, data, position)) {
                return true;
            }
        }
        return false;
    }
}
