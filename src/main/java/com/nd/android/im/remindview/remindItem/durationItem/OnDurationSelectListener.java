package com.nd.android.im.remindview.remindItem.durationItem;

/**
 * Hears the duration the user chose.
 */
public interface OnDurationSelectListener {
    void onDurationSelected(IDurationItem pItem);
}
