/*
 * Chat image that carries an original-size Uri alongside the display image, tagged with the id of
 * its message.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.data;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.page.image.OriginalImage;

public class ChatOriginalImageData extends OriginalImage implements ChatItemData{

    private String msgId;

    protected ChatOriginalImageData(Uri thumbUri, Uri imageUri, @NonNull Uri originUri, @NonNull String msgId) {
        super(thumbUri, imageUri, originUri);
        this.msgId = msgId;
    }

    @Override
    public String getLocalMsgId() {
        return msgId;
    }

    /**
     * Chooses the type from the original Uri. A non-null Uri with non-empty text gives a
     * ChatOriginalImageData. A null Uri or empty text falls back to a plain ChatImageData, which
     * then requires imageUri to be non-null.
     */
    public static GalleryImage create(Uri thumbUri, Uri imageUri, @Nullable Uri originImageUri, @NonNull String msgId) {
        if (originImageUri != null && !TextUtils.isEmpty(originImageUri.toString())) {
            return new ChatOriginalImageData(thumbUri, imageUri, originImageUri, msgId);
        }
        return ChatImageData.create(thumbUri, imageUri, msgId);
    }

}
