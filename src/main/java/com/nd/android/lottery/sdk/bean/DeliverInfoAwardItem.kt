package com.nd.android.lottery.sdk.bean

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 兑换记录中奖物品信息
 */
public data class DeliverInfoAwardItem(
        @JsonProperty("name")
        val name: String,

        @JsonProperty("key")
        val key: String,

        @JsonProperty("type")
        val type: String,

        @JsonProperty("value")
        val value: String)
