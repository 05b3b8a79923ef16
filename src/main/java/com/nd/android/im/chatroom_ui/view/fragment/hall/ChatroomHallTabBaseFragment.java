/*
 * Base fragment for one tab of the chat room hall. It reads a category from the arguments, asks a
 * presenter made by the subclass to refresh it, and shows either a grid of rooms or an empty view.
 * The results arrive through dataCallback, which decides between the grid and the empty view.
 * onCreateView sets rootView and category first. onActivityCreated then finds the empty stub,
 * starts the refresh and only after that calls onInitViews. The RecyclerView is built lazily when
 * the first refresh result arrives. Paging is driven by a scroll listener that is attached while
 * the load state is NORMAL and removed when it is NO_MORE.
 */
package com.nd.android.im.chatroom_ui.view.fragment.hall;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_ui.common.view.LoadMoreView;
import com.nd.android.im.chatroom_ui.presenter.hall.IChatRoomHallPresenter;
import com.nd.android.im.chatroom_ui.view.activity.hall.listener.OnRefreshListener;
import com.nd.android.im.chatroom_ui.view.adapter.hall.ChatRoomHallAdapter;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.android.common.res.CommonBaseFragment;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatroomHallTabBaseFragment extends CommonBaseFragment {

    protected ChatRoomCategory category;
    protected ViewStub emptyStub;
    protected ViewGroup emptyView;
    protected View rootView;
    protected RecyclerView recyclerView;
    protected ChatRoomHallAdapter adapter;
    /**
     * A single listener instance is reused, so that removing it and adding it again cannot
     * register it twice.
     */
    private RecyclerView.OnScrollListener scrollListener = new ChatroomScrollListener();
    protected ChatRoomType chatRoomType;
    protected IChatRoomHallPresenter presenter;
    protected OnRefreshListener refreshListener;

    public ChatroomHallTabBaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold "chatroom_category", as newInstance in the subclass sets it.
        // Without any arguments this line throws NullPointerException.
        category = (ChatRoomCategory) getArguments().getSerializable("chatroom_category");
        rootView = inflater.inflate(R.layout.chatroom_hall_tab_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The stub must be found before onInitData. When there is no network, refreshData calls
        // onRefreshFailed at once, and that inflates emptyStub.
        findEmptyView();

        onInitData();
        onInitViews();
    }

    protected void findEmptyView() {
        emptyStub = (ViewStub) rootView.findViewById(R.id.vs_empty_data);
    }

    /**
     * Runs once a refresh result arrives. The null check stops the adapter and item
     * decoration from being added twice.
     */
    private void initRecyclerView() {
        if (recyclerView == null) {
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_chatroom_list);
            adapter = new ChatRoomHallAdapter(getContext());

            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int getSpanSize(int position) {
                    // The grid has two columns. Position 0 and any item the adapter marks
                    // full-span take both columns, and every other item takes one, so plain rooms
                    // sit two to a row.
                    return position == 0 || adapter.isFullSpan(position)
                            ? 2 : 1;
                }
            };
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            gridLayoutManager.setRecycleChildrenOnDetach(true);
            gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
            // The decoration receives the same span lookup, so its spacing follows the same
            // one-column and two-column layout.
            com.nd.android.im.chatroom_ui.view.widget.hall.GridSpaceItemDecoration itemDecoration
                    = new com.nd.android.im.chatroom_ui.view.widget.hall.GridSpaceItemDecoration(spanSizeLookup
                , getResources().getDimensionPixelSize(R.dimen.chatroom_list_item_space));
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    protected void onInitViews() {

    }

    private void updateLoadState(LoadMoreView.LoadState state) {
        adapter.setLoadState(state);
        // The state is read back from the adapter. States other than NORMAL and NO_MORE, such as
        // LOADING, leave the listener as it is.
        switch (adapter.getLoadState()) {
            case NORMAL:
                recyclerView.removeOnScrollListener(scrollListener);
                recyclerView.addOnScrollListener(scrollListener);
                break;
            case NO_MORE:
                recyclerView.removeOnScrollListener(scrollListener);
                break;

        }
    }

    protected void onInitData() {
        refreshData();
    }

    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * The presenter is created on the first call only. When offline, the failure callback runs
     * directly: startRefresh is never called, but doRefreshFinish is, and the empty view is shown.
     */
    public synchronized void refreshData() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (!NetworkUtils.isNetworkAvaiable(getContext())) {
            dataCallback.onRefreshFailed((Throwable) null);
            return;
        }
        if (refreshListener != null) {
            refreshListener.startRefresh();
        }
        presenter.refresh(category);
    }

    protected abstract IChatRoomHallPresenter createPresenter();

    private void showEmptyView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // failures or empty results.
        if (emptyView == null) {
            emptyView = (ViewGroup) emptyStub.inflate();
        }

        // The recycler view may still be null if no refresh has succeeded yet.
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showChatRooms(List<IChatRoom> rooms) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Creating the list here means the first non-empty result also builds the adapter and
        // layout.
        initRecyclerView();
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setData(rooms);
    }

    protected IChatRoomHallPresenter.Callback dataCallback = new IChatRoomHallPresenter.Callback() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onRefreshSuccess(List<IChatRoom> data) {
            // Even for an empty result the list is built, so that the adapter exists for getData
            // and later refreshes. It is then hidden and cleared with the empty data.
            if (ArrayUtils.isEmpty(data)) {
                initRecyclerView();
                showEmptyView();
                adapter.setData(data);
            } else {
                showChatRooms(data);
            }
            if (refreshListener != null) {
                refreshListener.doRefreshFinish();
            }

            // 每次刷新都要toNormal
            updateLoadState(LoadMoreView.LoadState.NORMAL);
        }

        @Override
        public void onLoadMoreSuccess(List<IChatRoom> data) {
            // The page is appended first. An empty page sets NO_MORE, which removes the scroll
            // listener so paging stops until a refresh sets NORMAL again.
            adapter.addData(data);
            if (ArrayUtils.isEmpty(data)) {
                updateLoadState(LoadMoreView.LoadState.NO_MORE);
            } else {
                updateLoadState(LoadMoreView.LoadState.NORMAL);
            }
        }

        @Override
        public void onRefreshFailed(Throwable tr) {
            // 刷新错误时，还原UI
            if (refreshListener != null) {
                refreshListener.doRefreshFinish();
            }
            showEmptyView();
        }

        @Override
        public void onLoadMoreFailed(Throwable tr) {
            // A failed page is treated like the end of data: paging stops until the next
            // successful refresh.
            updateLoadState(LoadMoreView.LoadState.NO_MORE);
        }

        @Override
        public int getDataCount() {
            return getData().size();
        }

        @Override
        public List<IChatRoom> getData() {
            // Before the first result the adapter is null, so a new empty list is returned and the
            // count is 0.
            return adapter == null ? new ArrayList<IChatRoom>() : adapter.getData();
        }
    };

    public int getItemCount() {
        return dataCallback == null ? 0 : dataCallback.getDataCount();
    }

    public boolean isLoading() {
        // This is false before the first refreshData has created a presenter.
        return presenter != null && presenter.isLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both checks are needed because the adapter and the presenter are created lazily and may
        // not exist yet.
        if (adapter != null) {
            adapter.release();
        }
        if (presenter != null) {
            presenter.release();
        }
        refreshListener = null;
    }

    private class ChatroomScrollListener extends RecyclerView.OnScrollListener {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A false result for direction 1 means the list cannot scroll further down. That check
            // runs on every scroll event that arrives while the list is at the bottom.
            if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                if (!NetworkUtils.isNetworkAvaiable(getContext())) {
                    ToastUtils.display(getContext(), R.string.chatroom_network_invalid);
                } else {
                    adapter.setLoadState(LoadMoreView.LoadState.LOADING);
                    // The presenter is already set here. The listener is attached only from a
                    // refresh callback, and a callback runs only after refreshData has created the
                    // presenter.
                    presenter.loadMore(category);
                }
            }
        }
    }
}
