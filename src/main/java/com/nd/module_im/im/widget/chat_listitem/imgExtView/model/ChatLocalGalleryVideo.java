/*
 * Local video gallery item that also carries a local message id for IChatGalleryData. Two
 * protected constructors, with or without a thumbnail Uri, are reached through the matching
 * newChatLocalVideo factories. These factories pass their arguments straight through without
 * checks.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.model;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.nd.sdp.android.common.ui.gallery.page.video.LocalGalleryVideo;

/**
 * 本地视频
 */
public class ChatLocalGalleryVideo extends LocalGalleryVideo implements IChatGalleryData {
    private String mLocalMsgId;

    protected ChatLocalGalleryVideo(Uri video, @NonNull String localMsgId) {
        super(video);
        this.mLocalMsgId = localMsgId;
    }

    /**
     * Same as the video-only form, but also hands a thumbnail Uri to LocalGalleryVideo.
     */
    protected ChatLocalGalleryVideo(Uri video, Uri thumb, @NonNull String localMsgId) {
        super(video, thumb);
        this.mLocalMsgId = localMsgId;
    }

    @Override
    public String getLocalMsgId() {
        return mLocalMsgId;
    }

    /**
     * new ChatVideo
     *
     * @param video
     * @param msgId
     * @return
     */
    public static ChatLocalGalleryVideo newChatLocalVideo(Uri video, @NonNull String msgId) {
        return new ChatLocalGalleryVideo(video, msgId);
    }

    /**
     * new ChatVideo
     *
     * @param video
     * @param thumb
     * @param msgId
     * @return
     */
    public static ChatLocalGalleryVideo newChatLocalVideo(Uri video, Uri thumb, @NonNull String msgId) {
        return new ChatLocalGalleryVideo(video, thumb, msgId);
    }
}
