/*
 * Abstract paged list screen: a subclass supplies the intermediary behind the header/footer
 * adapter, fetches data in queryData and requestData, and fills the intermediary through setVmList
 * or addVmList. afterCreate builds the views and helpers, wires the list and listeners, and only
 * then runs the first query. Pull-to-refresh and every ready-resume request offset 0, while
 * load-more requests from the current item count. The state view starts in loading, and the swipe
 * layout, list and load-more helper share one adapter and intermediary.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.lesson.utils.RecyclerViewLoadMoreUtil;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public abstract class BaseListFragment<T> extends BaseCourseFragment {

    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerView mRvList;
    private StateViewManager mStateViewManager;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Obtained once from getIntermediary in initView; the adapter renders it, and its item count
     * is the offset for load-more requests.
     */
    private RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;
    public int limit = 20;
    private boolean isLoadSuccess;

    public BaseListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_base_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // initView must run first because setView and initListener dereference the list, swipe
        // layout, adapter and load-more helper it creates; queryData runs last so the list is
        // wired before any data arrives.
        initView();
        setView();
        initListener();
        queryData();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Every ready-resume reloads the first page through requestRefresh, not only the first
        // time the fragment shows.
        requestRefresh();
    }

    private void initView() {
        FragmentActivity activity = getActivity();

        mSrlRefresh = findViewCall(R.id.ele_swipe_refresh);
        mRvList = findViewCall(R.id.ele_rv_course_user_list);
        mLinearLayoutManager = new LinearLayoutManager(activity);
        mIntermediary = getIntermediary();
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLinearLayoutManager, mIntermediary);
        // The load-more helper is bound to the same list and adapter, so its footer lives in
        // mRecyclerViewHeaderFooterAdapter.
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(activity, mRvList, mRecyclerViewHeaderFooterAdapter);

        // The state view is put into loading before queryData runs, so the user sees progress
        // during the first fetch.
        mStateViewManager = StateViewManager.with(this).build();
        mStateViewManager.showLoading();
    }

    private void initListener() {
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // Falls back to the full loading state only while isLoadSuccess is false; after a
                // successful load the swipe spinner alone shows progress.
                if (!isLoadSuccess) {
                    showLoading();
                }
                requestRefresh();
            }
        });
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLoadMore() {
                requestLoadMore();
            }
        });
    }

    private void setView() {
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    private void updateView(List<T> viewModels, int total, boolean isLoadMore) {
        if (viewModels != null) {
            isLoadSuccess = true;
            if (isLoadMore) {
                addVmList(viewModels);
            } else {
                setVmList(viewModels);
                if (0 == mIntermediary.getItemCount()) {
                    showEmpty();
                } else {
                    showContent();
                }
            }
            mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
            // all items loaded: 2 hides the footer, otherwise 3 marks the page as loaded
            if (mIntermediary.getItemCount() >= total) {
                mRvLoadMoreUtil.setBottomState(2);
            } else {
                mRvLoadMoreUtil.setBottomState(3);
            }
        }
    }

    private void showLoading() {
        mStateViewManager.showLoading();
    }

    private void showEmpty() {
        mStateViewManager.showEmpty();
    }

    private void showLoadFail() {
        ErrorHandlerUtil.handlerErrorView(null, mStateViewManager);
    }

    private void showContent() {
        mStateViewManager.showContent();
    }

    /**
     * 下拉刷新后调用这个方法来刷新数据
     */
    private void requestRefresh() {
        // Offset 0 asks requestData for the first page, so the subclass is expected to replace
        // rather than append the list.
        requestData(0);
    }

    /**
     * 上拉加载时调用这个方法来刷新数据
     */
    private void requestLoadMore() {
        // Pages by item count: with 20 items shown, the next request starts at offset 20, which
        // holds only if the intermediary counts loaded data items and nothing else.
        requestData(mIntermediary.getItemCount());
    }

    /**
     * 查询数据(刚进入时的第一次查询)
     */
    protected abstract void queryData();

    /**
     * 请求数据(下拉刷新上拉加载)
     */
    protected abstract void requestData(int offset);

    /**
     * 返回 mRecyclerViewHeaderFooterAdapter 所用到的 mIntermediary
     * 一般是直接 return new xxxIntermediary();
     */
    protected abstract RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary getIntermediary();

    /**
     * 加载更多时调用，把 viewModels 加到 mIntermediary 里
     */
    protected abstract void addVmList(List<T> viewModels);

    /**
     * 刷新时调用，把 viewModels 加到 mIntermediary 里
     */
    protected abstract void setVmList(List<T> viewModels);

}
