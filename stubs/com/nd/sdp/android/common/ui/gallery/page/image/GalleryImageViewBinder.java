// Stand-in for the image page binder of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery), absent
// from the sources: makes the image page (layout common_ui_gallery_page_image), binds its picture, recycles it.
package com.nd.sdp.android.common.ui.gallery.page.image;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.pagerloader.binder.GalleryViewBinder;

public class GalleryImageViewBinder<T extends GalleryImage> implements GalleryViewBinder<T, GalleryImagePageHolder<T>> {

    @Override
    public GalleryImagePageHolder<T> onCreateViewHolder(@NonNull ViewGroup container) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.common_ui_gallery_page_image, container, false);
        return new GalleryImagePageHolder<T>(view, container);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryImagePageHolder<T> holder, T data) {
        holder.bindData(data);
    }

    @Override
    public void onRecycleViewHolder(@NonNull GalleryImagePageHolder<T> holder) {
        holder.recycle();
    }
}
