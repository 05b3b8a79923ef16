/*
 * Carries one error report: business type, error code, description and a timestamp in
 * milliseconds. The JsonProperty annotations fix the JSON key names used when Jackson serializes
 * it.
 */
package com.nd.pad.iclassroom.write.support.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PlayerErrorInfo {
    /**
     * 业务类型
     */
    @JsonProperty("bizType")
    public String bizType;
    /**
     * 错误类型
     */
    @JsonProperty("errType")
    public String errType;
    /**
     * 详细
     */
    @JsonProperty("detail")
    public String detail;
    /**
     * 时间戳
     */
    @JsonProperty("time")
    public long time;

    /**
     * Leaves time at zero; Jackson by default needs a no-argument constructor to build instances
     * when reading JSON.
     */
    public PlayerErrorInfo() {
    }

    public PlayerErrorInfo(String bizType, String errType, String detail) {
        this.bizType = bizType;
        this.errType = errType;
        this.detail = detail;
        // The timestamp records when the object is built, not when it is sent.
        this.time = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        // Used in onErrorLog's log line; values are wrapped in single quotes, so the output is not
        // valid JSON.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("bizType='").append(bizType).append('\'');
        builder.append(", errType='").append(errType).append('\'');
        builder.append(", detail='").append(detail).append('\'');
        builder.append(", time=").append(time);
        builder.append("}");
        return builder.toString();
    }
}
