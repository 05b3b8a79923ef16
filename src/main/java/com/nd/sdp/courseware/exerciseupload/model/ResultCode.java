/*
 * Pairs each upload outcome with an int code and a message. The codes run from 0 to 3, and 0 means
 * success. UploadResult carries both as plain values.
 */
package com.nd.sdp.courseware.exerciseupload.model;

/**
 * The result of an answer upload: its code and message.
 */
public enum ResultCode {
    SUCCESS(0, "success"),
    FAIL(1, "some attachments failed to upload"),
    ERROR_CS_CONFIG(2, "the content service settings are missing"),
    ERROR_NULL_ANSWER(3, "there is no answer to upload");

    private final int code;
    private final String msg;

    ResultCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
