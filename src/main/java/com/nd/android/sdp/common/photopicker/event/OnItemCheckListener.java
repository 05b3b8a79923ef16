package com.nd.android.sdp.common.photopicker.event;

/**
 * Told each time the picker's selection changes (a photo checked, unchecked, or the grid cleared).
 */
public interface OnItemCheckListener {

    void OnItemCheck();
}
