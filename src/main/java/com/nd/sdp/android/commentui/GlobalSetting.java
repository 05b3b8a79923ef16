/*
 * Static helpers used by the comment UI. They hold the application context set by
 * CommentComponent.onInit or CommentExtendConfig, and look up the current user and virtual
 * organisation through UCManager and VORGManager.
 */
package com.nd.sdp.android.commentui;

import android.content.Context;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.core.restful.ResourceException;

/**
 * 评论组件的全局设置：应用上下文（组件创建时设置）、当前用户、游客模式、虚拟组织
 */
public final class GlobalSetting {

    /**
     * Null until one of those two initialisers has run.
     */
    public static Context applicationContext;

    private GlobalSetting() {
    }

    /** 当前登录用户的 uid，未登录为 0 */
    public static long getUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /** 游客（未登录）模式 */
    public static boolean isGuestMode() {
        return UCManager.getInstance().isGuest();
    }

    /** 虚拟组织 id，未在虚拟组织下时为 0 */
    public static long getVirtualVOrgId() {
        // A ResourceException from the lookup is treated the same as being outside any virtual
        // organisation.
        try {
            return VORGManager.getInstance().getVOrganizationId();
        } catch (ResourceException e) {
            return 0;
        }
    }

    /** 虚拟组织下当前用户所在机构的 id：未在虚拟组织下、未登录或无机构时为 0 */
    public static long getVirtualOrgId() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        // The virtual-organisation check comes first. Outside one, the result is 0 even for a
        // logged-in user who has an organisation.
        if (getVirtualVOrgId() == 0 || currentUser == null || currentUser.getUser() == null) {
            return 0;
        }
        Organization organization = currentUser.getUser().getOrganization();
        return organization == null ? 0 : organization.getOrgId();
    }
}
