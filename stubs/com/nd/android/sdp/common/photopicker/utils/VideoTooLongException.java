// Stand-in for com.nd.android.sdp.common.photopicker.utils.VideoTooLongException of the maker's photo picker SDK, absent from the sources: a video is longer than the picker accepts.
package com.nd.android.sdp.common.photopicker.utils;

public class VideoTooLongException extends Exception {
    public VideoTooLongException(String message) {
        super(message);
    }
}
