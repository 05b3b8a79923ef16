/*
 * Keeps the request rule as a raw string for JSON and exposes it as a RequestPolicyType.
 */
package com.nd.im.friend.sdk.friend.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 添加好友规则
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class RequestPolicy {
    @JsonProperty("value")
    private var value: String? = null

    /**
     * JsonIgnore keeps the derived enum from being treated as a second JSON property.
     */
    @JsonIgnore
    fun getRequestPolicyType(): RequestPolicyType? {
        return RequestPolicyType.getRequestPolicy(value)
    }

    fun setRequestPolicyType(policy: RequestPolicyType) {
        // Stores the enum's string code, so a later getRequestPolicyType returns the same
        // constant.
        value = policy.value
    }
}
