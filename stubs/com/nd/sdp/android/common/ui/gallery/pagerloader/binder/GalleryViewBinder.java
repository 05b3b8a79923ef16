// Stand-in for the common-ui gallery's GalleryViewBinder: makes, binds and recycles the holder of a gallery page.
package com.nd.sdp.android.common.ui.gallery.pagerloader.binder;

import android.view.ViewGroup;

public interface GalleryViewBinder<T, VH> {
    VH onCreateViewHolder(ViewGroup container);

    void onBindViewHolder(VH holder, T data);

    void onRecycleViewHolder(VH holder);
}
