package com.nd.hy.android.sdp.qa.service.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.sdp.qa.service.exception.BizException;

/**
 * The error body the Q&A servers answer with a failed request ({"code": ..., "message": ...}),
 * thrown as the failure of the request; the message may be replaced by a local one for the code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry extends BizException {

    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
