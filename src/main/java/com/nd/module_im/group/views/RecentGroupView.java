/*
 * Shows the groups that have a conversation as a vertical list, which a presenter fills after the
 * view is built. The constructor inflates the layout, connects a GroupListAdapter2 to the
 * RecyclerView and asks the presenter for the recent group list. The presenter answers through
 * setMyGroupsData, which replaces the adapter's groups and toggles the empty text. refreshGroup
 * redraws one group's rows in place, and release hands quit to the presenter when the view goes
 * away.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.adapter.GroupListAdapter2;
import com.nd.module_im.group.presenter.IMyGroupsPresenter;
import com.nd.module_im.group.presenter.impl.MyGroupsPresenterImpl;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 最近群聊：有会话的群，点击进入群聊
 */
public class RecentGroupView extends FrameLayout implements IMyGroupsPresenter.IMyGroupsView {

    private final GroupListAdapter2 mAdapter;
    private final View mEmptyView;
    private final IMyGroupsPresenter mPresenter;

    public RecentGroupView(Context context) {
        super(context);
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_view_recent_groups, this, true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_groups);
        mEmptyView = findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new GroupListAdapter2();
        recyclerView.setAdapter(mAdapter);
        mPresenter = new MyGroupsPresenterImpl(this);
        // The request comes last, after the adapter is attached, so an answer that arrives at once
        // still finds mAdapter ready.
        mPresenter.getRecentGroupList();
    }

    public void refreshGroup(long gid) {
        List<Group> groups = mAdapter.getGroups();
        // Before any data has arrived the adapter's list is null, and nothing is redrawn.
        if (groups == null) {
            return;
        }
        // Every row whose group has this id is redrawn, not just the first match.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getGid() == gid) {
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    public void release() {
        mPresenter.quit();
    }

    @Override
    public void setMyGroupsData(List<Group> groups) {
        mAdapter.setGroups(groups);
        mAdapter.notifyDataSetChanged();
        // A null or empty list shows the empty text, but the adapter still receives the null list
        // as given.
        mEmptyView.setVisibility(groups == null || groups.isEmpty() ? VISIBLE : GONE);
    }
}
