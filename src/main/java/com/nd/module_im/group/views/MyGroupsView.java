/*
 * A self-contained list of the user's groups. It inflates its layout, wires the adapter and click
 * handling, then creates its presenter and asks it for the groups at once. The presenter answers
 * through setMyGroupsData, which fills the adapter and shows the empty text when there are no
 * groups. Clicks are passed on only for rows whose item is a Group, and release lets the presenter
 * quit.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.adapter.GroupListAdapter;
import com.nd.module_im.group.presenter.IMyGroupsPresenter;
import com.nd.module_im.group.presenter.impl.MyGroupsPresenterImpl;
import com.nd.sdp.android.common.res.StyleUtils;

import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

/**
 * 我的所有群：按拼音分组的群列表，点击一项交给 OnGroupItemClickListener
 */
public class MyGroupsView extends FrameLayout implements IMyGroupsPresenter.IMyGroupsView {

    public interface OnGroupItemClickListener {
        void onItemClick(View itemView, Group group);
    }

    private final ListView mListView;
    private final View mEmptyView;
    private final GroupListAdapter mAdapter;
    private final IMyGroupsPresenter mPresenter;
    private OnGroupItemClickListener mOnGroupItemClickListener;

    public MyGroupsView(Context context) {
        super(context);
        StyleUtils.getThemeInflater(context, R.style.im_chat_IMModuleTheme)
                .inflate(R.layout.im_chat_view_my_groups, this, true);
        mListView = (ListView) findViewById(R.id.lv_groups);
        mEmptyView = findViewById(R.id.tv_empty);
        mAdapter = new GroupListAdapter(true);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = mAdapter.getItem(position);
                // Rows whose item is not a Group are ignored, as are clicks made before a listener
                // is set.
                if (mOnGroupItemClickListener != null && item instanceof Group) {
                    mOnGroupItemClickListener.onItemClick(view, (Group) item);
                }
            }
        });
        mPresenter = new MyGroupsPresenterImpl(this);
        // Loading starts in the constructor, so the presenter must be assigned first; data may
        // arrive before any click listener is set.
        refresh();
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener listener) {
        mOnGroupItemClickListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mListView.setOnScrollListener(listener);
        // The same listener goes to both the list view and the adapter.
        mAdapter.setOnScrollListener(listener);
    }

    public void refresh() {
        mPresenter.getMyGroupsList();
    }

    public void refreshGroup(long gid) {
        // The gid is not used; every visible row is redrawn.
        mAdapter.notifyDataSetChanged();
    }

    public void release() {
        mPresenter.quit();
    }

    @Override
    public void setMyGroupsData(List<Group> groups) {
        mAdapter.setGroups(groups);
        // A null or empty list shows the empty text, and any group hides it.
        mEmptyView.setVisibility(groups == null || groups.isEmpty() ? VISIBLE : GONE);
    }
}
