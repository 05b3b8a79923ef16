/*
 * Jackson-mapped settings of one ranking tab, read from the keys adapter, rank_unit, score_type,
 * score_icon and click_cmp.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

/**
 * 排行榜的一个标签页：字段映射、单位、分数类型与点击跳转
 */
public class RankingTitleTab {
    /** 逻辑字段名到服务端字段名的映射 */
    @JsonProperty("adapter")
    private HashMap<String, String> adapter = new HashMap<String, String>();
    /**
     * rank_unit and mClickCmp stay null when the JSON leaves them out, while scoreIcon starts as
     * an empty string and scoreType as 0.
     */
    @JsonProperty("rank_unit")
    private String rank_unit;
    @JsonProperty("score_type")
    private int scoreType;
    @JsonProperty("score_icon")
    private String scoreIcon = "";
    @JsonProperty("click_cmp")
    private RankingClickCmp mClickCmp;

    public HashMap<String, String> getAdapter() {
        return adapter;
    }

    public void setAdapter(HashMap<String, String> adapter) {
        // A null passed here is replaced by an empty map rather than stored.
        this.adapter = adapter == null ? new HashMap<String, String>() : adapter;
    }

    public String getRank_unit() {
        return rank_unit;
    }

    public void setRank_unit(String rank_unit) {
        this.rank_unit = rank_unit;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public String getScoreIcon() {
        return scoreIcon;
    }

    public void setScoreIcon(String scoreIcon) {
        this.scoreIcon = scoreIcon;
    }

    /**
     * Accessor names keep the m prefix, while the JSON key comes from the field annotation.
     */
    public RankingClickCmp getmClickCmp() {
        return mClickCmp;
    }

    public void setmClickCmp(RankingClickCmp clickCmp) {
        this.mClickCmp = clickCmp;
    }
}
