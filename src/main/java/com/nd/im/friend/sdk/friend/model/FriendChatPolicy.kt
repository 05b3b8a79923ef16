/*
 * Lists who may open a one-to-one chat, keyed by the integer chat code stored in FriendAppPolicy.
 */
package com.nd.im.friend.sdk.friend.model

/**
 * 会话
 */
enum class FriendChatPolicy private constructor(val value: Int) {
    /**
     * 任意用户
     */
    ALL_CHAT(0),

    /**
     * 仅好友
     */
    FRIEND_CHAT(1),

    /**
     * 好友或同组织
     */
    FRIEND_OR_IN_SAME_ORG_CHAT(2);

    companion object {

        /**
         * Scans the three constants linearly, so any code other than 0, 1 or 2 yields null.
         */
        fun getFriendChatPolicy(value: Int): FriendChatPolicy? {
            for (policy in FriendChatPolicy.values()) {
                if (policy.value == value) {
                    return policy
                }
            }
            return null
        }
    }
}
