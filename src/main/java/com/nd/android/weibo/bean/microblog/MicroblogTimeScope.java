package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * The mids a period of time spans: the microblogs posted between two times.
 */
public class MicroblogTimeScope extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("min_mid")
    private long minMid;

    public long getMinMid() {
        return minMid;
    }
}
