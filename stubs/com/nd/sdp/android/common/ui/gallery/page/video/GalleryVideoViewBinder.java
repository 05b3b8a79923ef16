// Stand-in for the video page binder of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery), absent
// from the sources: makes the video page (layout common_ui_gallery_page_video), binds its video, recycles it.
package com.nd.sdp.android.common.ui.gallery.page.video;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.pagerloader.binder.GalleryViewBinder;

public class GalleryVideoViewBinder<T extends GalleryVideo> implements GalleryViewBinder<T, GalleryVideoPageHolder<T>> {

    @Override
    public GalleryVideoPageHolder<T> onCreateViewHolder(@NonNull ViewGroup container) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.common_ui_gallery_page_video, container, false);
        return new GalleryVideoPageHolder<T>(view, container);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryVideoPageHolder<T> holder, T data) {
        holder.bindData(data);
    }

    @Override
    public void onRecycleViewHolder(@NonNull GalleryVideoPageHolder<T> holder) {
        holder.recycle();
    }
}
