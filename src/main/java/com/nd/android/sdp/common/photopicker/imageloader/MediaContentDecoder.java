package com.nd.android.sdp.common.photopicker.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

/**
 * Decodes the picker's media pictures to the grid cell's size.
 */
public class MediaContentDecoder extends BaseImageDecoder {

    public MediaContentDecoder(Context context, boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
