/*
 * Names the two friend-request rules by string code; the companion lookup turns a stored string
 * back into a constant.
 */
package com.nd.im.friend.sdk.friend.model

import android.text.TextUtils

/**
 * 添加好友规则
 */
enum class RequestPolicyType private constructor(val value: String) {
    /**
     * 允许加好友，自动通过
     */
    AUTO_ACCEPT("AUTO_ACCEPT"),

    /**
     * 安全验证，双方需验证
     */
    ALL_VALIDATE("ALL_VALIDATE");


    companion object {

        fun getRequestPolicy(value: String?): RequestPolicyType? {
            // Null or empty input returns null before the scan; otherwise matching is exact and
            // case-sensitive, so "auto_accept" also gives null.
            if (!TextUtils.isEmpty(value)) {
                for (type in RequestPolicyType.values()) {
                    if (type.value == value) {
                        return type
                    }
                }
                return null
            }
            return null
        }
    }
}
