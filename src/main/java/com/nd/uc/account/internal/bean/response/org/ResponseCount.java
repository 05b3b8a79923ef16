/*
 * Wraps one integer read from the JSON key "count". Jackson fills the private field directly
 * because getter and setter detection is off, and any other keys are ignored.
 */
package com.nd.uc.account.internal.bean.response.org;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 单独数量信息响应包裹
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseCount extends BaseResponse {

    /**
     * Stays 0 when the payload has no "count" key, so a real count of 0 cannot be told apart from
     * a missing one.
     */
    @JsonProperty("count")
    private int mCount;

    public ResponseCount() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return mCount;
    }
}
