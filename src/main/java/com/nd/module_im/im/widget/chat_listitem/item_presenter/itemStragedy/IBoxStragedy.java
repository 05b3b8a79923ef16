package com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy;

/**
 * What differs between a box message one sent and one received: the id of the box layout data
 * (the box markup has one variant per side).
 */
public interface IBoxStragedy {
    String getDataId();
}
