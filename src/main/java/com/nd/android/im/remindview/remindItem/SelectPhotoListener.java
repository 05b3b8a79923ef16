package com.nd.android.im.remindview.remindItem;

/**
 * Takes the picture the user picked.
 */
public interface SelectPhotoListener {
    void onSelectPhotoResult(String pPath);
}
