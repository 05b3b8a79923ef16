/*
 * Holds the two integer friend settings and converts them to enum values when read, so an unknown
 * code comes back as null instead of failing.
 */
package com.nd.im.friend.sdk.friend.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * 加好友配置
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class FriendAppPolicy {
    /**
     * Defaults read back as CLOSE_FRIEND_REQUEST for requestConfig 0 and FRIEND_CHAT for
     * chatConfig 1 until a setter or the JSON binding changes them.
     */
    @JsonProperty("request_config")
    private var requestConfig: Int = 0
    @JsonProperty("chat_config")
    private var chatConfig: Int = 1


    fun setChatConfig(chatConfig: Int) {
        this.chatConfig = chatConfig
    }

    fun setRequestConfig(requestConfig: Int) {
        this.requestConfig = requestConfig
    }

    fun getChatConfig(): FriendChatPolicy? {
        return FriendChatPolicy.getFriendChatPolicy(chatConfig)
    }

    fun getReqeuestConfig(): RequestConfigType? {
        return RequestConfigType.getRequestConfigType(requestConfig)
    }
}
