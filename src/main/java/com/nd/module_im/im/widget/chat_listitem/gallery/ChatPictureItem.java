package com.nd.module_im.im.widget.chat_listitem.gallery;

import android.support.annotation.Nullable;
import android.view.View;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/**
 * A chat picture or video the gallery opens at: its message, its conversation, the view it grows from, and the
 * page data to show when the picture is not found among the conversation's pictures.
 */
public interface ChatPictureItem {
    View getImageView();

    String getConversationId();

    String getLocalMsgId();

    /** The picture's own thumbnail and full picture; null: none, the gallery then shows nothing. */
    @Nullable
    GalleryData getThumbAndFullData();
}
