/*
 * Unchecked exception that carries an ErrorEntry alongside the usual message and cause, with
 * ERROR_CODE fixed at 403 for callers to compare against.
 */
package com.nd.edu.router.sdk.request.exception;

import com.nd.edu.router.sdk.request.common.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

public class AccessDenyException extends RuntimeException{

    public static final int ERROR_CODE = 403;

    private static final long serialVersionUID = -3286879488782167802L;

    private ErrorEntry mErrorEntry;

    /**
     * This constructor leaves the message, the cause and the ErrorEntry all null.
     */
    public AccessDenyException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AccessDenyException(String detailMessage, ErrorEntry errorEntry, Throwable e) {
        super(detailMessage, e);
        mErrorEntry = errorEntry;
    }

    public AccessDenyException(String detailMessage, ErrorEntry errorEntry) {
        super(detailMessage);
        mErrorEntry = errorEntry;
    }

    /**
     * With super(throwable), the message becomes the cause's toString(), or null when the cause is
     * null.
     */
    public AccessDenyException(Throwable throwable, ErrorEntry errorEntry) {
        super(throwable);
        mErrorEntry = errorEntry;
    }
}
