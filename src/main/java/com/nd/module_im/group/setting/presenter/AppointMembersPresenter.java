package com.nd.module_im.group.setting.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Appointing the members of one role (e.g. the administrators) of a group.
 */
public interface AppointMembersPresenter {

    interface AppointMembersView {
        Context getActivityContext();

        void setToolbarTitle(String memberCount);

        void setAdapter(RecyclerView.Adapter adapter);

        void startMemberChooser(List<String> managers);

        void loadMembers();

        void showAppointMenu();
    }

    interface AppointRefreshListener {
        void onRefreshFinished();
    }

    String getManagerRoleName();

    int getManagerRoleId();

    /**
     * The uris of the role's members; reads the group's members, so it runs off the main thread.
     */
    List<String> getMembers();

    void addMembers(List<String> members);

    void appointMembers(int roleId, List<String> uris);

    void refresh(AppointRefreshListener listener);
}
