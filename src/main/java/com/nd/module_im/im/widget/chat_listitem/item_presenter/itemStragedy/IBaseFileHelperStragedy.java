package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * What a file-assistant item does on its sent side (the failed icon's click).
 */
public interface IBaseFileHelperStragedy {
    void failedIconClick();

    void setMessage(ISDPMessage message);
}
