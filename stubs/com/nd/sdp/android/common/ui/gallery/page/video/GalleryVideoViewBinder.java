// Stand-in for the video page binder of the maker's full-screen gallery (com.nd.sdp.android.common.ui.gallery), absent
// from the sources: makes the video page (layout common_ui_gallery_page_video), binds its video, recycles it. The
// adapter's entries take any page holder and gallery data and hand on to the typed ones.
package com.nd.sdp.android.common.ui.gallery.page.video;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;
import com.nd.sdp.android.common.ui.gallery.pagerloader.binder.GalleryViewBinder;
import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

public class GalleryVideoViewBinder<T extends GalleryVideo> implements GalleryViewBinder<T, RecyclePagerAdapter.ViewHolder> {

    @Override
    public RecyclePagerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup container) {
        return onCreateViewHolder_2(container);
    }

    /** Makes the video page's holder. */
    public GalleryVideoPageHolder<T> onCreateViewHolder_2(@NonNull ViewGroup container) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.common_ui_gallery_page_video, container, false);
        return new GalleryVideoPageHolder<T>(view, container);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclePagerAdapter.ViewHolder holder, T data) {
        onBindViewHolder((GalleryVideoPageHolder<T>) holder, data);
    }

    /** The holder must be a video page and the data this binder's video. */
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclePagerAdapter.ViewHolder holder, GalleryData data) {
        onBindViewHolder((GalleryVideoPageHolder<T>) holder, (T) data);
    }

    public void onBindViewHolder(@NonNull GalleryVideoPageHolder<T> holder, T data) {
        holder.bindData(data);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRecycleViewHolder(@NonNull RecyclePagerAdapter.ViewHolder holder) {
        onRecycleViewHolder((GalleryVideoPageHolder<T>) holder);
    }

    public void onRecycleViewHolder(@NonNull GalleryVideoPageHolder<T> holder) {
        holder.recycle();
    }
}
