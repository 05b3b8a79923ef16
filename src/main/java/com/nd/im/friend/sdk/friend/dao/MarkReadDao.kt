/*
 * Marks friend requests as read by posting a ReadRev body to the mark_read action path under
 * FriendFactory's base URL. The response is parsed as a String and not returned.
 */
package com.nd.im.friend.sdk.friend.dao

import com.nd.im.friend.sdk.baseSupplier.FriendFactory
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao
import com.nd.im.friend.sdk.friend.model.ReadRev
import com.nd.sdp.android.proxylayer.ProxyException

class MarkReadDao : BaseDao<String>() {
    /**

     * @return 资源的uri
     */

    override fun getResourceUri(): String {
        return FriendFactory.getBaseUrl() + "/requests/actions/mark_read"
    }

    @Throws(ProxyException::class)
    fun post(readRev: ReadRev?) {

        post(getResourceUri(), readRev, null, String::class.java)
    }

}
