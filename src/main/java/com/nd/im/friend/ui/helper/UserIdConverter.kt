package com.nd.im.friend.ui.helper

import android.text.TextUtils
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager

/**
 * Turns a user id into what two users of the same organisation share: "org:" and the user's
 * organisation code. A user whose organisation can't be had keeps his own id, so he matches only
 * himself.
 */
object UserIdConverter {
    fun convert(uid: String): String {
        try {
            val user = OrgTreeAdapterManager.getInstances().ucOrgAdapter.getUser(uid.toLong(), false)
            val orgCode = user?.orgCode
            if (!TextUtils.isEmpty(orgCode)) {
                return "org:$orgCode"
            }
        } catch (e: Exception) {
            // not a user of the organisation
        }
        return uid
    }
}
