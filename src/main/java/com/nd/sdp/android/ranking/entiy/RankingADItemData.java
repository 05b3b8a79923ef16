package com.nd.sdp.android.ranking.entiy;

/**
 * 排行榜中的广告条目
 */
public class RankingADItemData {
}
