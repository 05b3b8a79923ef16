package com.nd.android.im.remindview.view.radio;

/**
 * Hears which item of a radio group was checked.
 */
public interface OnRadioCheckedListener<T> {
    void onRadioChecked(T pItem);
}
