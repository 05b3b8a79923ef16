package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import android.content.Context;

/**
 * How a text message's links look on the side it is shown (sent or received).
 */
public interface ITextStragedy {
    int getLinkColor(Context context);
}
