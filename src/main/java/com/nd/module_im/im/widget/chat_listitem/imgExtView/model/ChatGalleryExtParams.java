/*
 * Immutable holder of a single local message id string, given at construction and read back
 * through getLocalMsgId.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.model;

import android.support.annotation.NonNull;

/**
 * 聊天图库扩展参数
 */
public class ChatGalleryExtParams {
    private String mLocalMsgId;

    public ChatGalleryExtParams(@NonNull String localMsgId) {
        this.mLocalMsgId = localMsgId;
    }

    public String getLocalMsgId() {
        return mLocalMsgId;
    }
}
