// Stand-in for com.nd.android.sdp.common.photopicker.utils.VideoOverRangeException of the maker's photo picker SDK, absent from the sources: more videos are picked than the picker's video maximum.
package com.nd.android.sdp.common.photopicker.utils;

public class VideoOverRangeException extends Exception {
    public VideoOverRangeException(String message) {
        super(message);
    }
}
