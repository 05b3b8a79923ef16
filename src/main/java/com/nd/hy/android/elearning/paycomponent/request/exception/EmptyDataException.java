package com.nd.hy.android.elearning.paycomponent.request.exception;

/**
 * The pay server answered no data where the page needs some.
 */
public class EmptyDataException extends RuntimeException {

    public EmptyDataException() {
        super("empty data");
    }
}
