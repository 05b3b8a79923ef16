/*
 * Holds the optional extra flags that an AwardInformationSchema keeps under the JSON key
 * "additional". Each flag is nullable, so a null value stays separate from false.
 */
package com.nd.social.trade.sdk.address.bean

import com.fasterxml.jackson.annotation.JsonProperty
import com.nd.sdp.imapp.fix.Hack

import java.io.Serializable

/**
 * Implementing Serializable keeps AwardInformationSchema, which holds this class as a field,
 * serializable.
 */
data class AwardInformationSchemaAddition(
    @JsonProperty("operator_identification")
    val operator: Boolean?,
    @JsonProperty("address_book_identification")
    val addressBook: Boolean?,
    @JsonProperty("num_lock")
    val numLock: Boolean?
) : Serializable {
    init {
        // Never runs; only keeps a reference to the Hack class.
        if (java.lang.Boolean.FALSE) {
            println(Hack::class.java)
        }
    }
}
