/*
 * Read-only holder for a user's publish limit as parsed from JSON: user id, limit type, and start
 * and end times kept as the raw strings received.
 */
package com.nd.sdp.android.ndvotesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 发布限制配置
 *
 */

public class PublishLimitConfig {
    @JsonProperty("user_id")
    private long uid;
    @JsonProperty("limit_type")
    private int limitType;

    @JsonProperty("limit_start_time")
    private String startTime;
    @JsonProperty("limit_end_time")
    private String endTime;

    public PublishLimitConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getUid() {
        return uid;
    }

    public int getLimitType() {
        return limitType;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
