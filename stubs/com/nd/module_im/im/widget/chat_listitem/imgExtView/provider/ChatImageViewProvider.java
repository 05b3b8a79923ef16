// Stand-in for the IM module's chat image page binder under the name the picture link of a rich message registers
// (package absent from the first commit): the chat image binder (the page closes when its message is recalled).
package com.nd.module_im.im.widget.chat_listitem.imgExtView.provider;

import com.nd.module_im.im.widget.chat_listitem.imgExtView.binder.ChatGalleryImageViewBinder;
import com.nd.sdp.android.common.ui.gallery.page.image.GalleryImage;

public class ChatImageViewProvider<T extends GalleryImage> extends ChatGalleryImageViewBinder<T> {
}
