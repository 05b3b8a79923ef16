// Stand-in for com.nd.android.sdp.common.photopicker.utils.OverRangeException of the maker's photo picker SDK, absent from the sources: more items are picked than the picker's maximum.
package com.nd.android.sdp.common.photopicker.utils;

public class OverRangeException extends Exception {
    public OverRangeException(String message) {
        super(message);
    }
}
