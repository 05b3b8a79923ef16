/*
 * Video page binder for the burn variant: it inflates the common gallery video layout into a
 * GalleryVideoPageHolder_Burn and gives every bound holder the play callback passed at
 * construction. The recall watch that closes the pager comes from the parent bind and is released
 * by the parent recycle.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.binder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.holder.GalleryVideoPageHolder_Burn;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.holder.IGalleryVideoPlayCallback;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.ChatNetGalleryVideo;
import com.nd.sdp.android.common.ui.gallery.page.video.GalleryVideoPageHolder;

public class GalleryVideoViewBinder_Burn extends ChatGalleryVideoViewBinder<ChatNetGalleryVideo> {
    /**
     * One callback is shared by every holder this binder binds, and it is passed on as given, even
     * when null.
     */
    private IGalleryVideoPlayCallback mCallback;

    public GalleryVideoViewBinder_Burn(IGalleryVideoPlayCallback callback) {
        super();
        this.mCallback = callback;

    }

    @Override
    public GalleryVideoPageHolder_Burn onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_ui_gallery_page_video, parent, false);
        return new GalleryVideoPageHolder_Burn(view, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryVideoPageHolder<ChatNetGalleryVideo> holder, ChatNetGalleryVideo data) {
        // The cast on the next line relies on holders coming from this binder's
        // onCreateViewHolder, and the callback is set again on every bind.
        super.onBindViewHolder(holder, data);
        ((GalleryVideoPageHolder_Burn) holder).setGalleryVideoPlayCallback(mCallback);
    }

    @Override
    public void onRecycleViewHolder(@NonNull GalleryVideoPageHolder<ChatNetGalleryVideo> holder) {
        // Only the parent's recycle runs here, which drops this view's recall subscription and the
        // cached pager.
        super.onRecycleViewHolder(holder);
        // The holder drops its callback in recycle(); binding sets it again.
    }

}
