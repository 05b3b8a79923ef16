package com.nd.social.trade.sdk.address.bean

import com.fasterxml.jackson.annotation.JsonProperty
import com.nd.sdp.imapp.fix.Hack

import java.io.Serializable

/**
 * JSON "name" fills awardName and "items" fills schema; schema is nullable, so callers check for
 * null before iterating.
 */
data class AwardInformation(
    @JsonProperty("id")
    val id: Long,
    @JsonProperty("name")
    val awardName: String,
    @JsonProperty("items")
    val schema: List<AwardInformationSchema>?
) : Serializable {
    init {
        // Never runs; only keeps a reference to the Hack class.
        if (java.lang.Boolean.FALSE) {
            println(Hack::class.java)
        }
    }
}
