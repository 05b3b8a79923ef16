/*
 * Supplies gallery image pages to a pager: onCreateViewHolder inflates one page layout and wraps
 * it in a GalleryImagePageHolder, onBindViewHolder hands the holder a GalleryPhoto, and
 * onRecycleViewHolder passes the holder back through recycle. The static ext helper pairs a new
 * binder with an extra-view binder inside an ExtWrapViewBinder.
 */
package com.nd.sdp.android.rncommon.module.imagepager.common;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImagePageHolder;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.ExtViewHolder;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.ExtWrapViewBinder;
import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.IExtViewBinder;
import com.nd.sdp.android.common.ui.gallery.pagerloader.binder.GalleryViewBinder;

/**
 * 通用的GalleryPhotoViewBinder
 *
 */
public class GalleryPhotoViewBinder<T extends GalleryImage> implements GalleryViewBinder<T, GalleryImagePageHolder<T>> {

    @NonNull
    @Override
    public GalleryImagePageHolder<T> onCreateViewHolder(@NonNull ViewGroup container) {
        // Passing false for attachToRoot leaves attaching the page to the caller; the container
        // only supplies the context and layout parameters.
        View imagePage = LayoutInflater.from(container.getContext()).inflate(R.layout.common_ui_gallery_page_image, container, false);
        return new GalleryImagePageHolder<T>(imagePage, container);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryImagePageHolder<T> holder, T data) {
        GalleryPhoto photo = new GalleryPhoto(Uri.EMPTY, Uri.EMPTY);
        ((GalleryImagePageHolder) holder).bindData((GalleryImage) photo);
    }

    @Override
    public void onRecycleViewHolder(@NonNull GalleryImagePageHolder<T> holder) {
        holder.recycle();
    }

    @NonNull
    public static <T extends GalleryImage, V extends ExtViewHolder> ExtWrapViewBinder<T, V, GalleryImagePageHolder<T>, GalleryPhotoViewBinder<T>> ext(IExtViewBinder<T, V> extViewBinder) {
        // Each call builds its own GalleryPhotoViewBinder, so separate wrappers never share one
        // binder instance.
        return new ExtWrapViewBinder<>(new GalleryPhotoViewBinder<T>(), extViewBinder);
    }

}
