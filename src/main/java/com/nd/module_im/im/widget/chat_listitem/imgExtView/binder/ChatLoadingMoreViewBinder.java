/*
 * Supplies the gallery page shown while more chat items load: it inflates the loading-more layout
 * into a holder and keeps no state of its own between pages.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.binder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.holder.ChatLoadingMorePageHolder;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.ChatLoadingMore;
import com.nd.sdp.android.common.ui.gallery.pagerloader.binder.GalleryViewBinder;

public class ChatLoadingMoreViewBinder implements
        GalleryViewBinder<ChatLoadingMore, ChatLoadingMorePageHolder> {

    @Override
    public ChatLoadingMorePageHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_layout_bigpic_loadingmore, parent, false);
        return new ChatLoadingMorePageHolder(view);
    }

    /**
     * The page looks the same for every ChatLoadingMore item, so binding and recycling leave the
     * holder unchanged.
     */
    @Override
    public void onBindViewHolder(@NonNull ChatLoadingMorePageHolder holder, ChatLoadingMore data) {
    }

    @Override
    public void onRecycleViewHolder(@NonNull ChatLoadingMorePageHolder holder) {
    }
}
