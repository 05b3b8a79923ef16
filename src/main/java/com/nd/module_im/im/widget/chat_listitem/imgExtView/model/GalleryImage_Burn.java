/*
 * GalleryImage that also carries a local message id and a conversation id.
 * GalleryImagePageHolder_Burn reads both, together with thumbUri, when binding its page. newImage
 * is the public factory and returns the object typed as the base GalleryImage, so callers that
 * need getConversationId must cast.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.model;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.pagerloader.utils.Preconditions;

public class GalleryImage_Burn extends GalleryImage implements IChatGalleryData {
    private String mLocalMsgId;
    private String mConversationId;

    protected GalleryImage_Burn(Uri thumb, Uri originUri, String mLocalMsgId, String mConversationId) {
        super(thumb, originUri);
        this.mLocalMsgId = mLocalMsgId;
        this.mConversationId = mConversationId;
    }

    @Override
    public String getLocalMsgId() {
        return mLocalMsgId;
    }

    public String getConversationId() {
        return mConversationId;
    }

    /**
     * new ChatImage
     *
     * @param thumb
     * @param original
     * @param localMsgId
     * @param conversationId
     * @return
     */
    public static GalleryImage newImage(@Nullable Uri thumb, @NonNull Uri original, @NonNull String localMsgId, @NonNull String conversationId) {
        // Only original is checked. thumb may be null, and both ids are stored without checks.
        Preconditions.checkNotNull(original, "Image Uri cannot be null");
        return new GalleryImage_Burn(thumb, original, localMsgId, conversationId);
    }
}
