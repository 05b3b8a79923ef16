package com.nd.hy.android.ele.evaluation.service.exception;

import retrofit.RetrofitError;

/**
 * A failure of the evaluation server's requests, with the message shown to the user and, for a network or
 * conversion failure, its kind.
 */
public class BizException extends RuntimeException {

    private RetrofitError.Kind mKind;

    public BizException(String message) {
        super(message);
    }

    public BizException(RetrofitError.Kind kind, String message) {
        super(message);
        mKind = kind;
    }

    public RetrofitError.Kind getKind() {
        return mKind;
    }
}
