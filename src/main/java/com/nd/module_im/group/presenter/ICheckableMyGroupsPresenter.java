/*
 * Loads the user's groups or recent groups as checkable items, delivering both lists through the
 * single setMyGroupsData callback.
 */
package com.nd.module_im.group.presenter;

import com.nd.module_im.group.bean.CheckableGroupItem;

import java.util.List;

/**
 * 可勾选的我的群组/最近群组
 */
public interface ICheckableMyGroupsPresenter {

    void getMyGroupsList();

    void getRecentGroupList();

    void quit();

    interface IMyGroupsView {
        void setMyGroupsData(List<CheckableGroupItem> groups);
    }
}
