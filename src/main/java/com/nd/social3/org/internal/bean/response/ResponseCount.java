/*
 * Reads just the count value of a response into a BaseResponse subclass and ignores every other
 * key.
 */
package com.nd.social3.org.internal.bean.response;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 数量
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResponseCount extends BaseResponse {

    /**
     * Stays 0 when the response has no count key, so a missing count looks the same as a real
     * zero.
     */
    @JsonProperty("count")
    private int mCount;

    public int getCount() {
        return mCount;
    }
}
