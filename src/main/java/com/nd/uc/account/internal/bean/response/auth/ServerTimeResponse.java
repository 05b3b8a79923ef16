/*
 * Jackson binding of the server-time response; it reads fields only and ignores unknown keys.
 */
package com.nd.uc.account.internal.bean.response.auth;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.uc.account.internal.bean.serialize.ServiceTimeDeserialize;

/**
 * 服务器时间响应：sys_time 为服务器当前时间（如 2020-01-01T00:00:00.000+0800），取毫秒值
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerTimeResponse {

    /**
     * Getter and setter detection are disabled, so Jackson binds this field directly, and
     * ServiceTimeDeserialize turns the sys_time text into the long that getSysTime returns.
     */
    @JsonProperty("sys_time")
    @JsonDeserialize(using = ServiceTimeDeserialize.class)
    private long mSysTime;

    public long getSysTime() {
        return mSysTime;
    }
}
