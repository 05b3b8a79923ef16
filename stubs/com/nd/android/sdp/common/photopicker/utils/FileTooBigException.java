// Stand-in for com.nd.android.sdp.common.photopicker.utils.FileTooBigException of the maker's photo picker SDK, absent from the sources: a picture is larger than the picker accepts.
package com.nd.android.sdp.common.photopicker.utils;

public class FileTooBigException extends Exception {
    public FileTooBigException(String message) {
        super(message);
    }
}
