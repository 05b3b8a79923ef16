/*
 * Status codes 1 to 6 of a friend request, resolved from a nullable integer.
 */
package com.nd.im.friend.sdk.friend.model

enum class RequestStatus private constructor(val value: Int) {
    ACCEPT(1), ACCEPTED(2), ADD(3), ADDED(4), REFUSED(5), EXPIRED(6);

    companion object {

        /**
         * A null value skips every iteration and returns null; an unmatched code such as 0 or 7
         * also returns null.
         */
        fun getRequestStatus(value: Int?): RequestStatus? {
            for (status in RequestStatus.values()) {
                if (value == null) {
                    continue
                }
                if (status.value == value) {
                    return status
                }
            }
            return null
        }
    }
}
