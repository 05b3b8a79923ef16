package com.nd.android.im.remindview.activity.remindList.listview;

/**
 * A row that can be switched into selection mode; onSelectionChanged answers whether the change
 * is taken.
 */
public interface IOperatable {
    void setOperatable(boolean pOperatable);

    boolean onSelectionChanged(boolean pSelected);
}
