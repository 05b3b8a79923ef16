package com.nd.module_cloudalbum.ui.util;

import com.nd.android.sdp.common.photopicker.PickerConfig;

/**
 * The photo picker's settings for choosing photos to upload.
 */
public final class PhotoPickerHelper {

    private PhotoPickerHelper() {
    }

    public static PickerConfig buildPicker(int maxCount) {
        return new PickerConfig.Builder().setMaxCount(maxCount).setNeedOriginal(true).setShowCamera(true).build();
    }
}
