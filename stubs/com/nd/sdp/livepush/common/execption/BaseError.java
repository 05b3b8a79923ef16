// Stand-in for the maker's live push SDK (com.nd.sdp.livepush.common), absent from the sources: an error of the pusher with its code.
package com.nd.sdp.livepush.common.execption;

public class BaseError extends Exception {

    private final int code;

    public BaseError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
