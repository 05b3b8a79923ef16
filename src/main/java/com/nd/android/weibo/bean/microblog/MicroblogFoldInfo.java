package com.nd.android.weibo.bean.microblog;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * A run of one user's microblogs that a timeline shows folded: the user, how many, and the mids
 * the run spans.
 */
public class MicroblogFoldInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("count")
    private int count;

    @JsonProperty("max_mid")
    private long maxMid;

    @JsonProperty("min_mid")
    private long minMid;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getMaxMid() {
        return maxMid;
    }

    public void setMaxMid(long maxMid) {
        this.maxMid = maxMid;
    }

    public long getMinMid() {
        return minMid;
    }

    public void setMinMid(long minMid) {
        this.minMid = minMid;
    }
}
