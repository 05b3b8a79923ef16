/*
 * Loads and searches a group's members together with its role infos. fresh loads a group by gid
 * and hands members and roles to getDataSuccess. searchGroupMember hands matches to
 * getSearchResult. The view is also told whether the group is a department group, when the user's
 * own role changes, and when the group is removed or dismissed.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * 群成员列表
 */
public interface IGroupMembersPresenter {

    void fresh(long gid);

    void searchGroupMember(String search);

    List<RoleInfo> getRoleInfos();

    RoleInfo getMySelfRole();

    void init();

    void cancelAll();

    interface View {
        void showProgressDialog();

        void dismissProgressDialog();

        void toast(String message);

        void setIsDepartMentGroup(boolean isDepartmentGroup);

        void getDataSuccess(List<GroupMember> members, List<RoleInfo> roleInfos);

        void getSearchResult(List<GroupMember> members);

        void onRemoveGroup(long gid);

        void onSelfRoleChanged(RoleInfo roleInfo);

        void onGroupDismiss(long gid);
    }
}
