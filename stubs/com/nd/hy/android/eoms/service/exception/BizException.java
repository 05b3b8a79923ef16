/*
 * Stand-in for the EOMS service module's exception (com.nd.hy.android.eoms.service.exception, absent from the
 * sources): a failed request, with the server's error code or the kind of failure.
 */
package com.nd.hy.android.eoms.service.exception;

import retrofit.RetrofitError;

public class BizException extends RuntimeException {

    private final String mCode;
    private final RetrofitError.Kind mKind;

    public BizException(String message) {
        this((String) null, message);
    }

    public BizException(String code, String message) {
        super(message);
        mCode = code;
        mKind = RetrofitError.Kind.HTTP;
    }

    public BizException(RetrofitError.Kind kind, String message) {
        super(message);
        mCode = null;
        mKind = kind;
    }

    public String getCode() {
        return mCode;
    }

    public RetrofitError.Kind getKind() {
        return mKind;
    }
}
