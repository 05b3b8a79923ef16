/*
 * Local gallery video tagged with the id of the chat message it belongs to. Unlike the factories
 * of the other chat data types, create passes its arguments to the constructor without null
 * checks.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.data;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.nd.sdp.android.common.ui.gallery.page.video.LocalGalleryVideo;

public class ChatVideoData extends LocalGalleryVideo implements ChatItemData{

    private String localMsgId;

    protected ChatVideoData(Uri thumbUri, Uri imageUri, @NonNull String localMsgId) {
        super(thumbUri, imageUri);
        this.localMsgId = localMsgId;
    }

    @Override
    public String getLocalMsgId() {
        return localMsgId;
    }

    public static ChatVideoData create(Uri thumbUri, Uri originVideoUri, @NonNull String localMsgId) {
        return new ChatVideoData(thumbUri, originVideoUri, localMsgId);
    }


}
