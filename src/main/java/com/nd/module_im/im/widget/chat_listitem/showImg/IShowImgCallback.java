package com.nd.module_im.im.widget.chat_listitem.showImg;

import com.nd.module_im.im.widget.chat_listitem.gallery.ChatPictureItem;

/**
 * The picture the picture viewer (ShowImgManager) opens at; the same contract as the gallery's ChatPictureItem.
 */
public interface IShowImgCallback extends ChatPictureItem {
}
