package com.nd.android.storesdk.bean.recharge

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 充值项附加字段类
 */
data class RechargeItemAdditionInfo constructor(
        @JsonProperty("name")
        val name: String,
        @JsonProperty("key")
        val key: String,
        @JsonProperty("type")
        val type: String,
        @JsonProperty("value")
        val value: String
)
