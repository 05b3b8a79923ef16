/*
 * Defines the runtime exception that ErrorHandler hands back for failed progress calls. It carries
 * a display message plus either a server error code or a Retrofit failure kind, depending on which
 * constructor built it.
 */
package com.nd.sdp.android.ele.progress.report.service;

import retrofit.RetrofitError;

public class BizException extends RuntimeException {

    private static final String DEFAULT_MESSAGE = "error, please try again";

    private String message;

    private String code;

    private RetrofitError.Kind errorKind;

    public BizException() {
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.message = detailMessage;
    }

    public BizException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    public BizException(Throwable throwable) {
        super(throwable);
    }


    /**
     * Used for server error bodies; a null message is replaced by the default text, so this path
     * always yields a message.
     */
    public BizException(String code, String message) {
        this.code = code;
        this.message = message == null?"error, please try again":message;
    }

    public BizException(RetrofitError.Kind errorKind, String message) {
        this.errorKind = errorKind;
        this.message = message == null?"error, please try again":message;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored field, not the superclass message, so the code and kind constructors
     * report text even though they call no super constructor; it is null after the Throwable-only
     * constructor.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
