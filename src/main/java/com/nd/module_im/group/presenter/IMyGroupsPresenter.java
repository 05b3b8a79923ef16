/*
 * Loads the user's groups or recent groups, delivering either list through the single
 * setMyGroupsData callback.
 */
package com.nd.module_im.group.presenter;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 我的群组/最近群组
 */
public interface IMyGroupsPresenter {

    void getMyGroupsList();

    void getRecentGroupList();

    void quit();

    interface IMyGroupsView {
        void setMyGroupsData(List<Group> groups);
    }
}
