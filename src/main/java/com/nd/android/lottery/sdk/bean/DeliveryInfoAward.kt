package com.nd.android.lottery.sdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 中奖礼品信息
 */
public data class DeliveryInfoAward(
    /**
     * 中奖礼品项列表
     */
    @JsonProperty("items")
    val items: List<DeliverInfoAwardItem>
)
