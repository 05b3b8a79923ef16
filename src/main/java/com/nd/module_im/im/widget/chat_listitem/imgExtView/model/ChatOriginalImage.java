package com.nd.module_im.im.widget.chat_listitem.imgExtView.model;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;
import com.nd.sdp.android.common.ui.gallery.page.image.OriginalImage;

public class ChatOriginalImage extends OriginalImage implements IChatGalleryData {
    private String mLocalMsgId;

    protected ChatOriginalImage(Uri originUri, Uri smallPic, @NonNull Uri mediumPic, @NonNull String localMsgId) {
        super(originUri, smallPic, mediumPic);
        this.mLocalMsgId = localMsgId;
    }

    public ChatOriginalImage(Uri originUri, Uri thumb, @NonNull Uri mediumUri, String localMsgId, long originalSize) {
        super(originUri, thumb, mediumUri, originalSize);
        this.mLocalMsgId = localMsgId;
    }

    @Override
    public String getLocalMsgId() {
        return mLocalMsgId;
    }

    /**
     * new ChatOriginalImage
     *
     * @param original
     * @param thumb
     * @param msgId
     * @return
     * @see OriginalImage
     * @see ChatGalleryImage
     */
    public static GalleryImage newChatOriginal(Uri original, Uri thumb, @Nullable Uri medium, @NonNull String msgId) {
        return newChatOriginal(original, thumb, medium, msgId, -1);
    }

    /**
     * new ChatOriginalImage
     *
     * @param original
     * @param thumb
     * @param msgId
     * @param originalSize
     * @return when exist mediumUrl then return OriginalImage else return ChatGalleryImage
     * @see OriginalImage
     * @see ChatGalleryImage
     */
    public static GalleryImage newChatOriginal(Uri original, Uri thumb, @Nullable Uri medium, @NonNull String msgId, long originalSize) {
        // A non-empty medium Uri yields a ChatOriginalImage. A null or empty one falls back to a
        // ChatGalleryImage, which keeps neither medium nor originalSize.
        if (medium != null && !TextUtils.isEmpty(medium.toString())) {
            return new ChatOriginalImage(original, thumb, medium, msgId, originalSize);
        }
        // thumb fills newChatImage's null-checked second parameter, so a null thumb throws on this
        // path.
        return ChatGalleryImage.newChatImage(original, thumb, msgId);
    }
}
