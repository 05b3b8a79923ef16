// Stand-in for the QR component's dynamic-code beans (absent from the sources): a dynamic code the server handed out.
package com.nd.qrcode.bean.dynamic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DynamicCodeResult {
    @JsonProperty("code")
    private String code;

    @JsonProperty("expire_time")
    private long expireTime;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
