/*
 * Image page binder for the burn variant: it inflates its own layout into a
 * GalleryImagePageHolder_Burn and, on bind, runs the parent bind, which sets up the recall watch,
 * before passing the data to the holder.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.binder;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.holder.GalleryImagePageHolder_Burn;
import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.GalleryImage_Burn;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImagePageHolder;

public class GalleryImageViewBinder_Burn extends ChatGalleryImageViewBinder<GalleryImage_Burn> {

    @Override
    public GalleryImagePageHolder_Burn onCreateViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_ui_gallery_page_image_burn, parent, false);
        return new GalleryImagePageHolder_Burn(view, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryImagePageHolder<GalleryImage_Burn> holder, GalleryImage_Burn data) {
        super.onBindViewHolder(holder, data);
        // The holder renders the data itself after the base image binding and the recall
        // subscription are already in place.
        holder.bindData(data);
    }

}
