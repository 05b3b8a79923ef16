// Stand-in for the IM module's chat image page binder under the name the file message's preview registers (package
// absent from the first commit): the chat image binder (the page closes when its message is recalled).
package com.nd.module_im.im.widget.chat_listitem.imgExtView.adapter;

import com.nd.module_im.im.widget.chat_listitem.imgExtView.binder.ChatGalleryImageViewBinder;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;

public class ChatImageAdapter<T extends GalleryImage> extends ChatGalleryImageViewBinder<T> {
}
