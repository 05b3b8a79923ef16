package com.nd.hy.android.sdp.qa.service.exception;

import retrofit.RetrofitError;

/**
 * A failure of the Q&A data layer with the message to show the user; kind tells a network or
 * conversion failure from one the server answered (null then).
 */
public class BizException extends RuntimeException {

    private RetrofitError.Kind kind;

    public BizException() {
    }

    public BizException(String message) {
        super(message);
    }

    public BizException(RetrofitError.Kind kind, String message) {
        super(message);
        this.kind = kind;
    }

    public RetrofitError.Kind getKind() {
        return kind;
    }
}
