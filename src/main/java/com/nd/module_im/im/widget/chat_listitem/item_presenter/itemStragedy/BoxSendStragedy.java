package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

/** Box message one sent: the "self" variant of the box markup. */
public class BoxSendStragedy implements IBoxStragedy {
    @Override
    public String getDataId() {
        return "self";
    }
}
