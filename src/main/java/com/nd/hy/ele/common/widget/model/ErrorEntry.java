/*
 * Holds the code and message of an error body returned by a service, mapped by Jackson through the
 * JsonProperty names, along with string constants for known error codes.
 */
package com.nd.hy.ele.common.widget.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <服务返回错误信息对象>
 *
 */

public class ErrorEntry {
    /**
     * Jackson builds the object through the no-argument constructor. A body that lacks either key
     * leaves that field null.
     */
    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    public ErrorEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * CODE_UNKNOWN is the code CommonBizException falls back to when it is built without one.
     */
    public static final String CODE_UNKNOWN = "CODE_UNKNOWN";
    public static final String CODE_INTERNAL_SERVER_ERROR = "INTERNAL_SERVER_ERROR";
    public static final String CODE_NOT_FOUND = "NOT_FOUND";
    public static final String CODE_UNAUTHORIZED = "UNAUTHORIZED";
    public static final String CODE_ACCESS_DENIED = "ACCESS_DENIED";
    public static final String CODE_INVALID_ARGUMENT = "INVALID_ARGUMENT";
}
