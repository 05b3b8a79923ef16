/*
 * Describes one input field from the list an AwardInformation keeps under the JSON key "items":
 * its label, key, type, placeholder, pattern, required flag, length bounds, remarks and an
 * optional block of extra flags.
 */
package com.nd.social.trade.sdk.address.bean

import com.fasterxml.jackson.annotation.JsonProperty
import com.nd.sdp.imapp.fix.Hack

import java.io.Serializable

/**
 * Several Kotlin names differ from the JSON keys. For example, "name" fills awardSchemaName and
 * "max_length" fills maxLength. The nested addition is Serializable too, so whole instances can go
 * through Java serialization.
 */
data class AwardInformationSchema(
    @JsonProperty("name")
    val awardSchemaName: String,
    @JsonProperty("key")
    val key: String,
    @JsonProperty("type")
    val type: String,
    @JsonProperty("placeholder")
    val placeHolder: String?,
    @JsonProperty("pattern")
    val pattern: String?,
    @JsonProperty("required")
    val required: Boolean,
    @JsonProperty("max_length")
    val maxLength: Int?,
    @JsonProperty("min_length")
    val minLength: Int?,
    @JsonProperty("remarks")
    val remarks: String?,
    @JsonProperty("additional")
    val additional: AwardInformationSchemaAddition?
) : Serializable {
    init {
        // Never runs; only keeps a reference to the Hack class.
        if (java.lang.Boolean.FALSE) {
            println(Hack::class.java)
        }
    }
}
