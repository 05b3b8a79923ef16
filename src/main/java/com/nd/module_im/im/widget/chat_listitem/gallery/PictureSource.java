package com.nd.module_im.im.widget.chat_listitem.gallery;

import android.support.annotation.Nullable;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/**
 * A picture the gallery opens at from a list of the conversation's pictures (the picture grid): it is always among
 * them, so it brings no page data of its own.
 */
public interface PictureSource extends ChatPictureItem {

    @Nullable
    @Override
    default GalleryData getThumbAndFullData() {
        return null;
    }
}
