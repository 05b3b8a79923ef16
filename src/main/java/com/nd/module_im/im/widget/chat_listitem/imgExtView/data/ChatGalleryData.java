package com.nd.module_im.im.widget.chat_listitem.imgExtView.data;

import com.nd.module_im.im.widget.chat_listitem.imgExtView.model.IChatGalleryData;

/**
 * A gallery page's data that comes from a chat message, under the name the picture list's transition checks: the
 * same contract as IChatGalleryData (every data type of this package has it through ChatItemData).
 */
public interface ChatGalleryData extends IChatGalleryData {
}
