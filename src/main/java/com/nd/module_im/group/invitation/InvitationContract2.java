package com.nd.module_im.group.invitation;

import android.content.Context;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Showing a group's invitation: the group number first, then the invitation; the view follows
 * changes of the group while it is shown.
 */
public interface InvitationContract2 {

    void loadInvitation();

    void loadGroupDetail();

    void onResume();

    void onPause();

    interface View2 {
        Context getContext();

        void onNetworkUnavailable();

        void showLoading();

        void showError(Throwable e);

        void showEmpty();

        void onInvitationLoaded(Invitation invitation);

        void onGroupNumberLoaded(long gno);

        void onMemberRoleChanged(long gid, List<String> uris, RoleInfo roleInfo);

        void onGroupRemoved(long gid);

        void onGroupInfoChanged(Group group, Map<String, Object> info);
    }
}
