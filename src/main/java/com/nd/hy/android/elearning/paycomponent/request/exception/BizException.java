package com.nd.hy.android.elearning.paycomponent.request.exception;

import retrofit.RetrofitError;

/**
 * A pay request the server refused, with the message it answered; the pages ask its kind of failure
 * (none is kept: the server answered).
 */
public class BizException extends RuntimeException {

    private RetrofitError.Kind errorKind;

    public BizException(String message) {
        super(message);
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }
}
