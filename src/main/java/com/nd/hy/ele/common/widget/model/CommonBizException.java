/*
 * Unchecked exception that carries a failure kind, an error code, a message meant for display and
 * the raw message. The shorter constructors chain to the four-argument one. They default the kind
 * to UNEXPECTED, the original message to an empty string and the code to ErrorEntry.CODE_UNKNOWN.
 * getMessage and getLocalizedMessage both return the display message.
 */
package com.nd.hy.ele.common.widget.model;

import com.nd.sdp.imapp.fix.Hack;

import retrofit.RetrofitError;

/**
 * <代表特定业务场景中的异常对象>
 *
 */
public class CommonBizException extends RuntimeException {

    private RetrofitError.Kind errorKind;
    private String code;
    private String displayMessage;
    private String originMessage;

    public CommonBizException(final String message) {
        this(RetrofitError.Kind.UNEXPECTED,
                message, "");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CommonBizException(final RetrofitError.Kind errorKind,
                              final String displayMessage, final String originMessage) {
        this(errorKind, ErrorEntry.CODE_UNKNOWN,
                displayMessage, originMessage);
    }

    /**
     * No message is passed up to RuntimeException, so Throwable's own detail message stays null.
     * The getMessage and getLocalizedMessage overrides below are what make both return the display
     * text.
     */
    public CommonBizException(final RetrofitError.Kind errorKind,
                              String code, final String displayMessage, final String originMessage) {
        this.errorKind = errorKind;
        this.code = code;
        this.displayMessage = displayMessage;
        this.originMessage = originMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public String getOriginMessage() {
        return originMessage;
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

    @Override
    public String getMessage() {
        return getDisplayMessage();
    }

    @Override
    public String getLocalizedMessage() {
        return getDisplayMessage();
    }
}
