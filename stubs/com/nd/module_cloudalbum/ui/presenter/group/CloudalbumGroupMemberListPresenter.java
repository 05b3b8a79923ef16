// Stand-in for the cloud album's group member list presenter (com.nd.module_cloudalbum.ui.presenter.group): the
// members of a group, page by page.
package com.nd.module_cloudalbum.ui.presenter.group;

import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.presenter.basic.BasePresenter;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseView;

import java.util.List;

public interface CloudalbumGroupMemberListPresenter extends BasePresenter {

    interface View extends BaseView {

        void getDataSuccess(List<GroupMember> data, boolean isRefresh);

        void getNoResult();

        void showProgressDialog();

        void dismissProgressDialog();

        void toast(String msg);
    }

    /** Fills members (in place) with the first page of the group's members. */
    void refreshMembers(List<GroupMember> members, long groupId);

    /** Adds the next page of the group's members to members. */
    void loadMoreMembers(List<GroupMember> members, long groupId);
}
