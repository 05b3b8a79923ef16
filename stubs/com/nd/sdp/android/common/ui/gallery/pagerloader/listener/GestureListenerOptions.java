// Stand-in for the common-ui gallery's GestureListenerOptions (com.nd.sdp.android.common.ui.gallery, absent from the
// sources): which listener hears a single tap on a page of which data type.
package com.nd.sdp.android.common.ui.gallery.pagerloader.listener;

import android.view.View;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

public class GestureListenerOptions<T> {

    private final Class<T> mType;
    private final OnGestureListener<? super T> mSingleTapListener;

    private GestureListenerOptions(Class<T> type, OnGestureListener<? super T> singleTapListener) {
        mType = type;
        mSingleTapListener = singleTapListener;
    }

    /** A single tap on a page whose data is of the given type (or a subtype) goes to the listener. */
    public static <T> GestureListenerOptions<T> singleTap(Class<T> type, OnGestureListener<? super T> listener) {
        return new GestureListenerOptions<>(type, listener);
    }

    /** A single tap on any page goes to the listener. */
    public static GestureListenerOptions<GalleryData> singleTap(OnGestureListener<GalleryData> listener) {
        return new GestureListenerOptions<>(GalleryData.class, listener);
    }

    /** Hands a single tap on a page to the listener when the page's data is of the type; true when handed on. */
    public boolean onSingleTap(View view, Object data, int position) {
        if (mSingleTapListener == null || !mType.isInstance(data)) {
            return false;
        }
        mSingleTapListener.onGesture(view, mType.cast(data), position);
        return true;
    }
}
