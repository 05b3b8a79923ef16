/*
 * Lets a member be selected in the member chooser only when the member's role is found in the
 * group's role list and that role does not have the banned-speak flag set. A null role list makes
 * every member unselectable.
 */
package com.nd.module_im.group.activity;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public class MemberCheckableChecker_RoleHasNoBannedPermission implements GroupMembersChooseActivity.IMemberCheckableChecker {
    public MemberCheckableChecker_RoleHasNoBannedPermission() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean isCheckable(RoleInfo groupRole, List<RoleInfo> groupRoles, GroupMember member) {
        if (groupRoles != null) {
            RoleInfo targetRoleInfo = null;
            // The first role whose id equals the member's role id is used. A member whose role is
            // absent from the list cannot be selected.
            for (RoleInfo item : groupRoles) {
                if (item.getId() == member.getRoleId()) {
                    targetRoleInfo = item;
                    break;
                }
            }
            return (targetRoleInfo != null) && !targetRoleInfo.isAllowBannedSpeak();
        } else {
            return false;
        }
    }
}
