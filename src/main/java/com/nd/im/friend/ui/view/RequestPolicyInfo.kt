package com.nd.im.friend.ui.view

import com.nd.im.friend.sdk.friend.model.RequestConfigType
import com.nd.im.friend.sdk.friend.model.RequestPolicyType

/**
 * The app's friend request setting together with the user's own request policy.
 */
data class RequestPolicyInfo(val configType: RequestConfigType, val policyType: RequestPolicyType)
