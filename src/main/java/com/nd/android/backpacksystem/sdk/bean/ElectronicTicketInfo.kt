package com.nd.android.backpacksystem.sdk.bean

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * 背包中的电子票信息
 */
data class ElectronicTicketInfo(
        @JsonProperty("id") var id: Int,
        @JsonProperty("status") var status: Int?,
        @JsonProperty("icon") val icon: String,
        @JsonProperty("code") val code: String,
        @JsonProperty("name") val name: String,
        @JsonProperty("beginTime") val beginTime: Long?,
        @JsonProperty("expireTime") val expireTime: Long,
        @JsonProperty("ableToExpired") val ableToExpired: Int,
        @JsonProperty("note") val note: String,
        @JsonProperty("logTime") var logTime: Long?
): Serializable
