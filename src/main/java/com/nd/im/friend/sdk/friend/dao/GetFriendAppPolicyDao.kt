/*
 * Fetches the friend application policy. getResourceUri appends a fixed action path to
 * FriendFactory's base URL, and get sends a GET to that address through BaseDao with no extra
 * argument, mapping the response into a FriendAppPolicy.
 */
package com.nd.im.friend.sdk.friend.dao

import com.nd.im.friend.sdk.baseSupplier.FriendFactory
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao
import com.nd.im.friend.sdk.friend.model.FriendAppPolicy
import com.nd.sdp.android.proxylayer.ProxyException

class GetFriendAppPolicyDao : BaseDao<FriendAppPolicy>() {
    /**
     * 获取资源Uri
     *
     * @return 资源的uri
     */
    @Override
    override fun getResourceUri(): String {
        return FriendFactory.getBaseUrl() + "/app_policies/actions/get_apppolicy"
    }

    @Throws(ProxyException::class)
    fun get(): FriendAppPolicy {
        return get(getResourceUri(), null, FriendAppPolicy::class.java)
    }
}
