// Stand-in for the maker's IM common library (com.nd.android.sdp.im.common.lib), absent from the sources:
// a picture that could not be scaled down.
package com.nd.android.sdp.im.common.lib.exception;

public class ScaleException extends Exception {
    public ScaleException(String message) {
        super(message);
    }
}
