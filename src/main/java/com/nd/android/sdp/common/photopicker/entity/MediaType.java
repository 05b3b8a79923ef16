package com.nd.android.sdp.common.photopicker.entity;

import android.provider.MediaStore;

/**
 * Kind of a picked media entry; the value is the MediaStore files table's media type column.
 */
public enum MediaType {
    IMAGE(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
    VIDEO(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);

    private final int mValue;

    MediaType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * The type of a MediaStore media type value; anything that is not a video is taken as a picture.
     */
    public static MediaType getMediaType(int value) {
        return value == VIDEO.mValue ? VIDEO : IMAGE;
    }
}
