/*
 * Jackson-bound holder for an unread count, which stays 0 if never set.
 */
package com.nd.im.friend.sdk.friend.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ReadInfo {
    @field:JsonProperty("unread")
    var unread: Int = 0
}
