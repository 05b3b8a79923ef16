// Stand-in for the certificate module's request exception (absent from the sources): a failure with the message
// to show and, for a network or conversion failure, its kind.
package com.nd.hy.elearnig.certificate.sdk.request.exception;

import retrofit.RetrofitError;

public class BizException extends RuntimeException {

    private final RetrofitError.Kind mErrorKind;

    public BizException(String message) {
        this(null, message);
    }

    public BizException(RetrofitError.Kind errorKind, String message) {
        super(message);
        mErrorKind = errorKind;
    }

    public RetrofitError.Kind getErrorKind() {
        return mErrorKind;
    }
}
