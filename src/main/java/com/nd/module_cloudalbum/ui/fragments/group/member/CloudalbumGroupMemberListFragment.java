/*
 * Shows a group's members as a paged list with pull-to-refresh and load-more on scroll. The group
 * id comes from parsing the owner URI as a long, and no request is made when it is zero. The
 * presenter is created in onViewCreated and loads the first page at once, changes the shared
 * member list, and then reports back through getDataSuccess, getNoResult and the progress
 * callbacks. Tapping a member with a uid opens that member's albums through
 * CloudalbumMainActivity.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.adapter.group.GroupMemberListAdapter;
import com.nd.module_cloudalbum.ui.fragments.abs.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.presenter.group.CloudalbumGroupMemberListPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.group.CloudalbumGroupMemberListPresenterImpl;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_popup.util.AccessibilityUtil;

import java.util.ArrayList;
import java.util.List;

public class CloudalbumGroupMemberListFragment extends CloudalbumAbsFragment implements SwipeRefreshLayout.OnRefreshListener, CloudalbumGroupMemberListPresenter.View {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * The adapter and the presenter share this list, so members the presenter adds show up after
     * notifyDataSetChanged.
     */
    protected List<GroupMember> mGroupMembersList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    protected GroupMemberListAdapter mAdapter;

    private ProgressBar mPb;
    private TextView mTvEmpty;

    private CloudalbumGroupMemberListPresenter mGroupMemberListPresenter;
    /**
     * True until the first non-empty result, the first empty result or the first pull refresh.
     * While it is true, showProgressDialog shows the full-screen bar instead of relying on the
     * swipe spinner.
     */
    private boolean mShowProgressBar = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cloudalbum_fragment_group_member_list, null);
        setupViews(root);
        return root;
    }

    private void setupViews(View view) {
        final Context context = getActivity();
        Resources resources = context.getResources();
        mTvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        mPb = (ProgressBar) view.findViewById(R.id.pb);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(resources.getColor(R.color.color14));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, resources.getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mLinearLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mGroupMembersList = new ArrayList<>();
        mAdapter = new GroupMemberListAdapter(context, mGroupMembersList);
        mAdapter.setOnItemClickListener(new GroupMemberListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GroupMemberListAdapter.ViewHolder holder, int postion, Object data) {
                if (data instanceof GroupMember) {
                    GroupMember member = (GroupMember) data;
                    // A member without a uid cannot be opened, so the tap is ignored.
                    if( !TextUtils.isEmpty(member.getUid())){
                        CloudalbumMainActivity.launchClassmate(context, member.getUid(), "OWNER_TYPE_USER", getPhotoTask());
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 滑到成员列表最后一个位置时加载更多
                int totalItemCount = mLinearLayoutManager.getItemCount();
                int lastVisibleItem = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Example: with 20 members and item 19 fully visible, 19 >= 20 - 1 triggers a
                // load-more. The child-count check blocks the empty case, where -1 >= -1 would
                // hold.
                if ((recyclerView.getChildCount() > 0) && (lastVisibleItem >= totalItemCount - 1)) {
                    if (getGroupId() != 0) {
                        mGroupMemberListPresenter.loadMoreMembers(mGroupMembersList, getGroupId());
                    }
                }
            }
        });
    }

    private void refreshMemberList() {
        if (getGroupId() != 0) {
            mGroupMemberListPresenter.refreshMembers(mGroupMembersList, getGroupId());
        }
    }

    private long getGroupId() {
        // Called on every scroll event and refresh, so the owner URI is parsed each time rather
        // than stored.
        return Long.parseLong(mOwnerUri);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            // Frees the adapter and ends the presenter when the fragment is destroyed.
            mAdapter.free();
        }

        if (mGroupMemberListPresenter != null) {
            mGroupMemberListPresenter.onDestroy();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created here, after onCreateView has set up the list and adapter, so
        // the first refresh can use them.
        mGroupMemberListPresenter = new CloudalbumGroupMemberListPresenterImpl(this);
        refreshMemberList();
    }

    @Override
    public void onRefresh() {
        // A pull refresh shows the swipe spinner, so the full-screen bar is turned off for this
        // and every later load.
        if(mShowProgressBar){
           mShowProgressBar = false;
        }
        refreshMemberList();
    }

    @Override
    public void getDataSuccess(List<GroupMember> data, boolean isRefresh) {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mTvEmpty.setVisibility(View.GONE);
        // An empty page leaves the flag set, so the next load can still show the full-screen bar.
        if(mShowProgressBar && !data.isEmpty()) {
            mShowProgressBar = false;
        }

        // A refresh and a load-more page both change the shared list in place, so the adapter is
        // told after each of them.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 无数据的回调
     */
    @Override
    public void getNoResult() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        mTvEmpty.setVisibility(View.VISIBLE);
        // Moves accessibility focus to the empty message so a screen reader announces it.
        AccessibilityUtil.requestAccessibilityFocus(mTvEmpty);
        mShowProgressBar = false;
    }

    @Override
    public void showProgressDialog() {
        // The bar is shown only while mShowProgressBar is true; otherwise this hides it.
        if (mShowProgressBar) {
            mPb.setVisibility(View.VISIBLE);
        } else {
            mPb.setVisibility(View.GONE);
        }

    }


    @Override
    public void dismissProgressDialog() {
        mPb.setVisibility(View.GONE);
    }

    @Override
    public void toast(String msg) {
        ToastUtils.display(getActivity(), msg);
    }
}
