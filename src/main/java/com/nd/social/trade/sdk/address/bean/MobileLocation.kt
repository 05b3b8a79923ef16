/*
 * Carries a mobile number together with its province, city, operator and location text, each read
 * from the JSON key of the same name. Every field is a non-null String.
 */
package com.nd.social.trade.sdk.address.bean

import com.fasterxml.jackson.annotation.JsonProperty
import com.nd.sdp.imapp.fix.Hack

/**
 * Unlike the award classes, this class does not implement Serializable, so it cannot go through
 * Java serialization.
 */
data class MobileLocation(
        @JsonProperty("mobile")
        val mobile: String,
        @JsonProperty("province")
        val province: String,
        @JsonProperty("city")
        val city: String,
        @JsonProperty("operator")
        val operator: String,
        @JsonProperty("location")
        val location: String) {
    init {
        // Never runs; only keeps a reference to the Hack class.
        if (java.lang.Boolean.FALSE) {
            println(Hack::class.java)
        }
    }
}
