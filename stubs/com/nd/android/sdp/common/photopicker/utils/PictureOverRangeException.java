// Stand-in for com.nd.android.sdp.common.photopicker.utils.PictureOverRangeException of the maker's photo picker SDK, absent from the sources: more pictures are picked than the picker's picture maximum.
package com.nd.android.sdp.common.photopicker.utils;

public class PictureOverRangeException extends Exception {
    public PictureOverRangeException(String message) {
        super(message);
    }
}
