package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

/** Box message one received: the "received" variant of the box markup. */
public class BoxReceiveStragedy implements IBoxStragedy {
    @Override
    public String getDataId() {
        return "received";
    }
}
