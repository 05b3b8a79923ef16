/*
 * Connects SocialGalleryVideo items to GalleryVideoHolder for the gallery pager. Creating inflates
 * the video layout, binding passes the item to bindData, and recycling calls destroy so that a
 * reused page does not keep its player.
 */
package com.nd.android.sdp.social.gallery.video;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.android.sdp.social.gallery.bean.SocialGalleryVideo;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.gallery.pagerloader.binder.GalleryViewBinder;

/**
 * 视频渲染器
 */
@SuppressWarnings("unused")
public class GalleryVideoViewBinder implements GalleryViewBinder<SocialGalleryVideo, GalleryVideoHolder> {
    @Override
    public GalleryVideoHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // Inflated with no parent, and the pager is passed separately so the holder can set up
        // ViewPager gestures.
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gallery_video, null);
        return new GalleryVideoHolder(itemView ,viewGroup);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryVideoHolder viewHolder, SocialGalleryVideo content) {
        viewHolder.bindData(content);
    }

    @Override
    public void onRecycleViewHolder(@NonNull GalleryVideoHolder holder) {
        holder.destroy();
    }
}
