/*
 * Jackson-mapped list of ranking tabs under the JSON key items, starting as an empty list.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜标签配置（res/raw/rank_preproduction_title_config）
 */
public class RankingTitles {
    @JsonProperty("items")
    private List<RankingTitleTab> items = new ArrayList<RankingTitleTab>();

    public List<RankingTitleTab> getItems() {
        return items;
    }

    public void setItems(List<RankingTitleTab> items) {
        // Unlike setAdapter in RankingTitleTab, a null here is stored as is.
        this.items = items;
    }
}
