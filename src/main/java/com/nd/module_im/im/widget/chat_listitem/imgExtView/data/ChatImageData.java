/*
 * Wraps a gallery image with the local id of the chat message it came from, so a gallery page can
 * be traced back to that message. The static factory is the entry point and checks the image Uri
 * before building the object.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.data;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.utils.Preconditions;

public class ChatImageData extends GalleryImage implements ChatItemData{

    private String localMsgId;

    protected ChatImageData(Uri thumbUri, Uri imageUri, String localMsgId){
        super(thumbUri, imageUri);
        this.localMsgId = localMsgId;
    }

    @Override
    public String getLocalMsgId() {
        return localMsgId;
    }

    /**
     * thumbUri may be null, and localMsgId is stored as given without a check.
     */
    public static ChatImageData create(@Nullable Uri thumbUri, @NonNull Uri imagePath, @NonNull String localMsgId) {
        Preconditions.checkNotNull(imagePath, "Image Uri cannot be null");
        return new ChatImageData(thumbUri, imagePath, localMsgId);
    }
}
