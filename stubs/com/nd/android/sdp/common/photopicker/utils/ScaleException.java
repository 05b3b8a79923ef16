// Stand-in for com.nd.android.sdp.common.photopicker.utils.ScaleException of the maker's photo picker SDK, absent from the sources: a picture could not be scaled.
package com.nd.android.sdp.common.photopicker.utils;

public class ScaleException extends java.io.IOException {
    public ScaleException(String message) {
        super(message);
    }
}
