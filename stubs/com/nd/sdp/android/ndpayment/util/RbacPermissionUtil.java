// Stand-in for the payment module's RBAC check of pay channels: when the user's RBAC result is
// filtered by the user's permissions, only the channels among its resources are allowed; otherwise
// (no result, RBAC off) every channel is.
package com.nd.sdp.android.ndpayment.util;

import com.nd.social.rbac.bean.RbacResult;

public final class RbacPermissionUtil {

    private RbacPermissionUtil() {
    }

    public static void init() {
    }

    public static boolean hasPermission(RbacResult result, String channel) {
        if (result == null || !RbacResult.isEnable(result.getResultCode())) {
            return true;
        }
        return result.getResultResources() != null && result.getResultResources().contains(channel);
    }
}
