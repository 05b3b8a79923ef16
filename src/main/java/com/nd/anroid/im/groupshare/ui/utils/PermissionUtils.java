package com.nd.anroid.im.groupshare.ui.utils;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;

import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Who may manage the group's shared files: the owner and the roles allowed to delete group files
 * manage all of them; any member manages the entries they added.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean isAllowManager(RoleInfo roleInfo) {
        return roleInfo != null && (roleInfo.isOwner() || roleInfo.isAllowDeleteGroupFile());
    }

    public static boolean isAllowManager(RoleInfo roleInfo, ICSEntity entity) {
        return isAllowManager(roleInfo) || (entity.getBeanData() != null
                && entity.getBeanData().getOwnerID() == UCProxy.getCurrentUserId());
    }
}
