/*
 * Empty pager view holder that only wraps the given item view and adds no binding or recycling
 * behavior of its own.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.holder;

import android.support.annotation.NonNull;
import android.view.View;

import com.nd.sdp.android.common.ui.gallery.pagerloader.adapter.RecyclePagerAdapter;

public class ChatLoadingMorePageHolder extends RecyclePagerAdapter.ViewHolder {

    public ChatLoadingMorePageHolder(@NonNull View itemView) {
        super(itemView);
    }

}
