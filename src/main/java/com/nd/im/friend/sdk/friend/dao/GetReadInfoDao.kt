/*
 * Fetches read information for friend requests. getResourceUri appends the get_readinfo action
 * path to FriendFactory's base URL, and get sends a GET there through BaseDao, mapping the
 * response into a ReadInfo.
 */
package com.nd.im.friend.sdk.friend.dao

import com.nd.im.friend.sdk.baseSupplier.FriendFactory
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao
import com.nd.im.friend.sdk.friend.model.ReadInfo
import com.nd.sdp.android.proxylayer.ProxyException

class GetReadInfoDao : BaseDao<ReadInfo>() {
    /**
     * 获取资源Uri
     *
     * @return 资源的uri
     */
    @Override
    override fun getResourceUri(): String {
        return FriendFactory.getBaseUrl() + "/requests/actions/get_readinfo"
    }

    @Throws(ProxyException::class)
    fun get(): ReadInfo {
        return get(getResourceUri(), null, ReadInfo::class.java)
    }
}
