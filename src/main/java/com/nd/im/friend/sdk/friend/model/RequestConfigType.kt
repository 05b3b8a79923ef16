/*
 * Maps the integer request_config code to whether friend requests are open or closed.
 */
package com.nd.im.friend.sdk.friend.model

enum class RequestConfigType private constructor(val value: Int) {
    /**
     * 关闭好友申请
     */
    CLOSE_FRIEND_REQUEST(0),

    /**
     * 开启好友申请
     */
    OPEN_FRIEND_REQUEST(1);


    companion object {

        /**
         * Any code other than 0 or 1 returns null, which equals neither constant in callers'
         * comparisons.
         */
        fun getRequestConfigType(value: Int): RequestConfigType? {
            for (type in RequestConfigType.values()) {
                if (type.value == value) {
                    return type
                }
            }
            return null
        }
    }
}
