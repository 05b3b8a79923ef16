/*
 * Shows the albums of a group's members as a two-column grid that refreshes by pull-down and loads
 * more when scrolled to the end. A presenter fills the shared album list and reports back through
 * setAlbumList and cleanPending, and the fragment also refreshes when an upload or album-delete
 * event is posted on the EventBus. Tapping an album opens the portrait screen for the current
 * user's category-3 album, and the photo list for any other album.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.Album;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoListActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPortraitActivity;
import com.nd.module_cloudalbum.ui.adapter.group.GroupMemberAlbumListAdapter;
import com.nd.module_cloudalbum.ui.fragments.abs.CloudalbumAbsFragment;
import com.nd.module_cloudalbum.ui.presenter.basic.BaseAction;
import com.nd.module_cloudalbum.ui.presenter.group.CloudalbumGroupMemberAlbumPresenter;
import com.nd.module_cloudalbum.ui.presenter.impl.group.CloudalbumGroupMemberAlbumPresenterImpl;
import com.nd.module_cloudalbum.ui.util.ToastUtils;
import com.nd.module_cloudalbum.ui.util.im.ImUtil;
import com.nd.module_cloudalbum.ui.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view: the presenter reads mAlbumList, changes it, and then calls back
 * here so the adapter and the empty view are updated.
 */
public class CloudalbumGroupMemberAlbumFragment extends CloudalbumAbsFragment implements SwipeRefreshLayout.OnRefreshListener, BaseAction, CloudalbumGroupMemberAlbumPresenter.View {

    private SwipeRefreshLayout mSwipeLayout;
    private RecyclerView mRecyclerView;
    private GridLayoutManager mGridLayoutManager;
    private GridSpacingItemDecoration mGridSpacingItemCollection;
    private GroupMemberAlbumListAdapter mAlbumDisplayAdapter;
    /**
     * The same list instance is given to the adapter and passed to every presenter call, so the
     * grid shows whatever the presenter puts in it once the adapter is notified.
     */
    private List<Album> mAlbumList = new ArrayList<>();
    private CloudalbumGroupMemberAlbumPresenter mGroupMemberAlbumPresenter;
    private View mEmptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cloudalbum_fragment_group_member_album, null);
        setupViews(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the receiver active for the life
        // of the fragment, so events can refresh the list even while this tab is hidden.
        registerEvents();
    }


    private void setupViews(View view) {
        FragmentActivity activity = getActivity();
        Resources resources = getResources();

        mEmptyView = view.findViewById(R.id.empty_view);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_albums);

        mGridLayoutManager = new GridLayoutManager(activity, 2);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        mGridSpacingItemCollection = new GridSpacingItemDecoration(activity, false);
        mRecyclerView.addItemDecoration(mGridSpacingItemCollection);

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mSwipeLayout.setColorSchemeColors(resources.getColor(R.color.color14));
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setProgressViewOffset(true, 0, resources.getDimensionPixelSize(R.dimen.cloudalbum_srlayout_offset));

        // The presenter must exist before refreshData runs at the end of this method, because
        // refreshData does nothing while the presenter is null.
        mGroupMemberAlbumPresenter = new CloudalbumGroupMemberAlbumPresenterImpl(this);

        mAlbumDisplayAdapter = new GroupMemberAlbumListAdapter(activity, mAlbumList);

        mRecyclerView.setAdapter(mAlbumDisplayAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 10 albums and item 9 fully visible, 9 >= 10 - 1 holds and more
                // albums are requested; each further onScrolled call at that point requests again.
                int totalItemCount = mGridLayoutManager.getItemCount();
                int lastVisibleItem = mGridLayoutManager.findLastCompletelyVisibleItemPosition();

                // The child-count check stops a request when the grid is empty, where the last
                // visible position is -1 and -1 >= 0 - 1 would otherwise hold.
                if ((recyclerView.getChildCount() > 0) && (lastVisibleItem >= totalItemCount - 1)) {
                    mGroupMemberAlbumPresenter.getAlbumListMore(mAlbumList);
                }
            }
        });

        mAlbumDisplayAdapter.setOnItemClickLitener(new GroupMemberAlbumListAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check drops clicks whose position no longer matches the list, for
                // example after a refresh has shrunk it.
                if (position >= 0 && position < mAlbumList.size()  && mAlbumList.get(position) != null) {
                    Album album = mAlbumList.get(position);
                    String userId = album.getUserId();
                    // Only a category-3 album owned by the current user goes to the portrait
                    // screen, with request code 16385. Every other album opens the photo list with
                    // request code 257.
                    if (album.getCategory() == 3) {
                        if (ImUtil.isCurrentUser(userId)) {
                            CloudalbumPortraitActivity.launchForResult(CloudalbumGroupMemberAlbumFragment.this, album, position,
                                    16385, userId, "OWNER_TYPE_USER", getPhotoTask());
                        } else {
                            CloudalbumPhotoListActivity.launchForResult(CloudalbumGroupMemberAlbumFragment.this, album, position,
                                    257, userId, "OWNER_TYPE_USER", getPhotoTask());
                        }

                    } else {
                        CloudalbumPhotoListActivity.launchForResult(CloudalbumGroupMemberAlbumFragment.this, album, position,
                                257, userId, "OWNER_TYPE_USER", getPhotoTask());
                    }
                }
            }
        });

        // Shows the spinner before the first load. Only cleanPending turns it off, because loading
        // and pending do nothing.
        mSwipeLayout.setRefreshing(true);
        refreshData();
    }

    @Override
    public void setAlbumList(List<Album> list, boolean refresh) {

        // The empty view follows the list passed in: it is shown when that list is null or empty
        // and hidden otherwise.
        if (list == null || list.isEmpty()) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

        // The adapter is notified only when refresh is true. A call with refresh false updates the
        // empty view and nothing else.
        if (refresh) {
            if (mAlbumDisplayAdapter != null) {
                mAlbumDisplayAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    public void refreshData() {
        if (mGroupMemberAlbumPresenter != null) {
            mGroupMemberAlbumPresenter.refreshAlbumList(mAlbumList);
        }
    }

    public void registerEvents() {
        // Both actions lead to the same full refresh through refreshData.
        String[] action = new String[]{"action_upload_photo_success", "action_delete_album"};
        EventBus.registerReceiver(mRefreshReceiver, action);
    }

    public void unregisterEvents() {
        EventBus.unregisterReceiver(mRefreshReceiver);
    }

    private EventReceiver mRefreshReceiver = new EventReceiver() {
        @Override
        public void onEvent(String action, Object obj) {
            // A refresh is skipped while the fragment is detached.
            if (CloudalbumGroupMemberAlbumFragment.this != null && !CloudalbumGroupMemberAlbumFragment.this.isDetached()) {
                switch (action) {
                    case "action_upload_photo_success":
                        refreshData();
                        break;
                    case "action_delete_album":
                        refreshData();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEvents();
    }

    @Override
    public void loading(boolean isLoading) {

    }

    @NonNull
    @Override
    public Context getContextAction() {
        return getContext();
    }

    @Override
    public void startActivityForResultAction(@NonNull Intent intent, int requestCode, @Nullable Bundle options) {
        // Presenter-started screens are launched from the fragment, so their results come back to
        // this fragment rather than to its activity.
        startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void pending() {

    }

    @Override
    public void cleanPending() {
        // Ends the pull-to-refresh spinner that was started in setupViews or by the user's swipe.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void toast(int strId) {
        ToastUtils.display(getActivity(), getString(strId));
    }

    @Override
    public void errorToast(String message) {
        ToastUtils.display(getActivity(), message);
    }
}
