/*
 * GalleryImage with a thumbnail and an original Uri that also carries a local message id, exposed
 * through IChatGalleryData. newChatImage is the public way to build one.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.model;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.utils.Preconditions;

public class ChatGalleryImage extends GalleryImage implements IChatGalleryData {
    private String mLocalMsgId;

    protected ChatGalleryImage(Uri thumb, Uri originUri, String mLocalMsgId) {
        super(thumb, originUri);
        this.mLocalMsgId = mLocalMsgId;
    }

    @Override
    public String getLocalMsgId() {
        return mLocalMsgId;
    }

    /**
     * new ChatImage
     *
     * @param thumb
     * @param original
     * @param msgId
     * @return
     */
    public static ChatGalleryImage newChatImage(@Nullable Uri thumb, @NonNull Uri original, @NonNull String msgId) {
        // Only the original Uri is checked here. The thumbnail may be null and msgId is stored as
        // given.
        Preconditions.checkNotNull(original, "Image Uri cannot be null");
        return new ChatGalleryImage(thumb, original, msgId);
    }
}
