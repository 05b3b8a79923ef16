package com.nd.android.im.remindview.activity.remindList.listview;

/**
 * Something that can be selected (a row, or a list in selection mode).
 */
public interface ISelectable {
    void setSelect(boolean pSelect);

    boolean isSelected();
}
