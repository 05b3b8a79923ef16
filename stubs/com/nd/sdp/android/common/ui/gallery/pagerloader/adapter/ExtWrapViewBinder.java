// Stand-in for the common-ui gallery's ExtWrapViewBinder: a page binder with an extra view binder; pages are made,
// bound and recycled by the wrapped binder.
package com.nd.sdp.android.common.ui.gallery.pagerloader.adapter;

import android.view.ViewGroup;

import com.nd.sdp.android.common.ui.gallery.pagerloader.binder.GalleryViewBinder;

public class ExtWrapViewBinder<T, V extends ExtViewHolder, VH, B extends GalleryViewBinder<T, VH>>
        implements GalleryViewBinder<T, VH> {
    private final B mBinder;
    private final IExtViewBinder<T, V> mExtViewBinder;

    public ExtWrapViewBinder(B binder, IExtViewBinder<T, V> extViewBinder) {
        mBinder = binder;
        mExtViewBinder = extViewBinder;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup container) {
        return mBinder.onCreateViewHolder(container);
    }

    @Override
    public void onBindViewHolder(VH holder, T data) {
        mBinder.onBindViewHolder(holder, data);
    }

    @Override
    public void onRecycleViewHolder(VH holder) {
        mBinder.onRecycleViewHolder(holder);
    }
}
