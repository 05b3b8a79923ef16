package com.nd.module_im.im.widget.chat_listitem.imgExtView.holder;

/**
 * Told when a gallery video page starts playing (a burn-after-reading video then counts as read).
 */
public interface IGalleryVideoPlayCallback {
    void onPlay();
}
