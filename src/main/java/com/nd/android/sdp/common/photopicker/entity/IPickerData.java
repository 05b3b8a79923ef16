package com.nd.android.sdp.common.photopicker.entity;

/**
 * One entry of the picker's result: the file's path and whether it is a picture or a video.
 */
public interface IPickerData {

    String getPath();

    MediaType getMediaType();
}
