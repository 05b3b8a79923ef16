/*
 * Abstract base fragment that puts a RecyclerView inside a SwipeRefreshLayout and wraps the
 * subclass adapter in a LoadMoreWrapper. onViewCreated runs a fixed order: setupView, initView,
 * initAdapter and wrapping, initData, then registerEvents. A swipe sets the refresh load type and
 * calls onRefreshData; a load-more request from the wrapper sets the load-more type and calls
 * onLoadMore. Subclasses report back through notifyDataRequestSuccess or notifyDataRequestFailure.
 * Events named "action_refresh_collect_list" on the EventBus are passed to eventRefreshCollectList
 * until onDestroy unregisters the receiver.
 */
package com.nd.module_collections.ui.fragment.baselistfragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseFragment;

import java.util.List;

/**
 * 显示列表的基Fragment
 * 数据请求 recyclerView 简单封装
 */

public abstract class BaseListFragment extends CommonBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private final String TAG = BaseListFragment.class.getSimpleName();
    /**
     * Load type values; subclasses read getLoadType to decide whether a response replaces the list
     * or is appended to it.
     */
    public final int REQUEST_REFRESH = 0;
    public final int REQUEST_lOAD_MORE = 1;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreWrapper mLoadMoreWrapper;
    private int mLoadType = REQUEST_REFRESH;
    /**
     * Passes every event this receiver gets to the hook, whatever the event name.
     */
    private EventReceiver mRefreshReceiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            eventRefreshCollectList(o);
        }
    };


    public void notifyDataRequestSuccess(List ResponseList) {
        // Stops the refresh spinner. A null page or one with fewer than 10 items sets wrapper
        // status 2, and 10 or more sets status 0; for example, 7 gives 2 and 10 gives 0. The
        // threshold matches the page size of 10 that the search subclass requests.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (ResponseList != null) {
            if (ResponseList.size() < 10) {
                mLoadMoreWrapper.setLoadStatus(2);
            } else {
                mLoadMoreWrapper.setLoadStatus(0);
            }
        } else {
            mLoadMoreWrapper.setLoadStatus(2);
        }
        mLoadMoreWrapper.notifyInnerAdapter();
    }

    /**
     * Sets status 3; the null check lets this run even if no adapter was wrapped.
     */
    public void notifyDataRequestFailure() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        if (mLoadMoreWrapper != null)
            mLoadMoreWrapper.setLoadStatus(3);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout id 0 is rejected before inflating.
        if (setLayoutResourceId() == 0) {
            throw new NullPointerException("layout resource is null");
        }
        return inflater.inflate(setLayoutResourceId(), container, false);
    }

    /**
     * 使用base onCreateView，直接实现此处
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // setupView must come first, because initView and everything after it use the recycler and
        // swipe layouts.
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
        initView(view);

        // initAdapter is called once for the null check and again for wrapping, so the wrapper
        // holds the result of the second call.
        if (initAdapter() != null) {
            mLoadMoreWrapper = new LoadMoreWrapper(initAdapter());
            mRecyclerView.setAdapter(mLoadMoreWrapper);
            mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Stops any refresh spinner so both indicators are not shown together. The
                    // load type is set before onLoadMore so the response is appended.
                    if (mSwipeRefreshLayout.isRefreshing()) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                    mLoadType = REQUEST_lOAD_MORE;
                    onLoadMore();
                }
            });
        }
        // initData runs after wrapping so that subclasses can use their adapter; events are
        // registered last.
        initData();
        registerEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterEvents();
    }

    /**
     * 设置是否支持下拉刷新
     */
    public void setSwipeRefreshLayoutEnable(boolean b) {
        mSwipeRefreshLayout.setEnabled(b);
    }

    /**
     * 更新数据源更改列表展示类型
     */
    public void resetAdapter(RecyclerView.Adapter adapter) {
        // Replaces the wrapper around a new adapter. The load-more listener is attached again,
        // because the new wrapper starts without one.
        mLoadMoreWrapper = new LoadMoreWrapper(adapter);
        mRecyclerView.setAdapter(mLoadMoreWrapper);
        mLoadMoreWrapper.notifyInnerAdapter();
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                mLoadType = REQUEST_lOAD_MORE;
                onLoadMore();
            }
        });
    }

    private void setupView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.black));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setProgressViewOffset(true, 0, getResources().getDimensionPixelSize(R.dimen.collections_srlayout_offset));
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    public void onRefresh() {
        // The type is set before onRefreshData so the response replaces the rows.
        mLoadType = REQUEST_REFRESH;
        onRefreshData();
    }


    public abstract int setLayoutResourceId();

    /**
     * 初始化view
     *
     * @param root view
     */
    public abstract void initView(View root);


    /**
     * 初始化recyclerView的adapter
     */
    public abstract RecyclerView.Adapter initAdapter();

    /**
     * 初始化data
     */
    public abstract void initData();

    /**
     * 刷新数据
     */
    public abstract void onRefreshData();

    /**
     * 加载更多数据
     */
    public abstract void onLoadMore();

    public int getLoadType() {
        return mLoadType;
    }

    public void setLoadType(int mLoadType) {
        this.mLoadType = mLoadType;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setSwipeRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    public void setOnRefreshEnable(boolean enable) {
        mSwipeRefreshLayout.setEnabled(enable);
    }


    public void registerEvents() {
        // Only this event name reaches the receiver.
        String[] str = new String[]{"action_refresh_collect_list"};
        EventBus.registerReceiver(mRefreshReceiver, str);
    }

    public void unregisterEvents() {
        EventBus.unregisterReceiver(mRefreshReceiver);
    }

    /**
     * No-op hook, called for each received event; subclasses override it to update their rows.
     */
    public void eventRefreshCollectList(Object data) {

    }
}
