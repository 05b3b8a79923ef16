/*
 * Gallery data item with no fields or behavior, used only as a marker type.
 */
package com.nd.module_im.im.widget.chat_listitem.imgExtView.model;

import com.nd.sdp.android.common.ui.gallery.pagerloader.model.GalleryData;

/**
 * 加载更多图片数据
 */
public class ChatLoadingMore implements GalleryData {
    public ChatLoadingMore() {}
}
