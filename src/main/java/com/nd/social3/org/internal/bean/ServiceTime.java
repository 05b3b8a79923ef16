/*
 * Wraps the server time returned under sys_time. Reading and writing that value go through
 * ServiceTimeDeserialize and ServiceTimeSerialize instead of Jackson's default long handling.
 * Unknown keys are ignored.
 */
package com.nd.social3.org.internal.bean;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.social3.org.internal.serialize.ServiceTimeDeserialize;
import com.nd.social3.org.internal.serialize.ServiceTimeSerialize;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;

/**
 * 服务端时间
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceTime {
    /**
     * 返回时间
     */
    @JsonProperty(value = "sys_time")
    @JsonDeserialize(using = ServiceTimeDeserialize.class)
    @JsonSerialize(using = ServiceTimeSerialize.class)
    private long mSysTime;

    public long getSysTime() {
        // Returns 0 when the JSON carried no sys_time, since the custom deserializer then never
        // runs.
        return mSysTime;
    }

    @Override
    public String toString() {
        try {
            // Falls back to Object's text after printing the stack trace on IOException.
            return Util.obj2json(this);
        } catch (IOException e) {
            e.printStackTrace();
            return super.toString();
        }
    }
}
