/*
 * Changes one group member: grants or revokes administration, or removes them. Each call also
 * receives the current member list. The view gets toasts by string resource and changeSuccess.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;

/**
 * 群成员变更：设置/取消管理员，移出群
 */
public interface IGroupMemberChangePresenter {

    void revokeAdministration(GroupMember member, List<GroupMember> groupMembers);

    void grantAdministration(GroupMember member, List<GroupMember> groupMembers);

    void removeTheMemberOutOfGroup(GroupMember member, List<GroupMember> groupMembers);

    void cancelAll();

    interface View {
        void toast(int messageResId);

        void changeSuccess();
    }
}
