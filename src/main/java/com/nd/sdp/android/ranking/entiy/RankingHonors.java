/*
 * Jackson-mapped description text from the key "desc", defaulting to an empty string when absent.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 排行榜条目的荣誉描述
 */
public class RankingHonors {
    @JsonProperty("desc")
    private String desc = "";

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
