/*
 * Jackson-mapped holder of a single cmp string read from the JSON key "cmp".
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 点击排行榜条目时打开的页面
 */
public class RankingClickCmp {
    @JsonProperty("cmp")
    private String cmp;

    public String getCmp() {
        return cmp;
    }

    public void setCmp(String cmp) {
        this.cmp = cmp;
    }
}
