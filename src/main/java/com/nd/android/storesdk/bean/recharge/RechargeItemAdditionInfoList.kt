package com.nd.android.storesdk.bean.recharge

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 充值项附加字段列表类
 */
data class RechargeItemAdditionInfoList constructor(
        @JsonProperty("items")
        val items: List<RechargeItemAdditionInfo>
)
