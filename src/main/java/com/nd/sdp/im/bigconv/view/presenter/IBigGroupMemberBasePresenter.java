package com.nd.sdp.im.bigconv.view.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Loads the members of a big group page by page for the member pages.
 */
public interface IBigGroupMemberBasePresenter {
    void getMembersByPage(int index, int size);

    void cancelAll();

    interface View {
        void showProgressDialog();

        void dismissProgressDialog();

        void toast(String msg);

        void getDataSuccess(List<GroupMember> groupMembers, List<RoleInfo> roleInfos);

        void getNoResult();
    }
}
