package com.nd.module_im.group.views;

import android.content.Context;

/**
 * Group picker tab "recent groups": the groups with a recent conversation.
 */
public class SelGroupsRecentGroupsView extends SelGroupsMyGroupsView {

    public SelGroupsRecentGroupsView(Context context, int role, String permissionId) {
        super(context, role, permissionId);
    }

    @Override
    protected void load() {
        mPresenter.getRecentGroupList();
    }
}
