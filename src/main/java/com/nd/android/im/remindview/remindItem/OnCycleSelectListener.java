package com.nd.android.im.remindview.remindItem;

import com.nd.android.im.remindview.remindItem.cycleItem.ICycleItem;

/**
 * Hears the repeat cycle the user chose.
 */
public interface OnCycleSelectListener {
    void onCycleSelect(ICycleItem pItem);
}
