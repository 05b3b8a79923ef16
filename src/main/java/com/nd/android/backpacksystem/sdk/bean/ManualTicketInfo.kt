package com.nd.android.backpacksystem.sdk.bean

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * 手动验票信息
 */
data class ManualTicketInfo(
        @JsonProperty("code") var code: String,
        @JsonProperty("logTime") val logTime: Long
): Serializable
