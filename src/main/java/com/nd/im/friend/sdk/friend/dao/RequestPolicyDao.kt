/*
 * Reads and writes the user's friend-request policy at one path under FriendFactory's base URL.
 * get can narrow the query to a single uri, while post wraps a policy type in a new RequestPolicy
 * and sends it.
 */
package com.nd.im.friend.sdk.friend.dao

import android.text.TextUtils
import com.nd.im.friend.sdk.baseSupplier.FriendFactory
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao
import com.nd.im.friend.sdk.friend.model.RequestPolicy
import com.nd.im.friend.sdk.friend.model.RequestPolicyType
import com.nd.sdp.android.proxylayer.ProxyException

class RequestPolicyDao : BaseDao<RequestPolicy>() {

    override fun getResourceUri(): String {
        return FriendFactory.getBaseUrl() + "/user_config/request_policy"
    }

    @Throws(ProxyException::class)
    fun get(uri: String?): RequestPolicy {
        val url = StringBuilder()
        url.append(getResourceUri())
        // The query parameter is added only for a non-null, non-empty uri. For example, uri "abc"
        // produces ".../user_config/request_policy?uri=abc", while null or "" leaves the bare
        // path.
        if (!TextUtils.isEmpty(uri)) {
            url.append("?uri=" + uri)
        }

        return get(url.toString(), null, RequestPolicy::class.java)
    }

    @Throws(ProxyException::class)
    fun post(policyType: RequestPolicyType) {

        // Only the policy type is set on the new body, and the String response is dropped.
        val requestPolicy = RequestPolicy()
        requestPolicy.setRequestPolicyType(policyType)

        post(getResourceUri(), requestPolicy, null, String::class.java)
    }
}
