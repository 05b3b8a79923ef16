/*
 * Shows a paged list in a RecyclerView inside a swipe-to-refresh container and a NestedScrollView,
 * with a state view for the loading, empty and failed states. afterCreate wires the views,
 * listeners, divider and state view, then calls the subclass hooks bindDefer and requestData.
 * Results come back through the subscriber from getRequestSubscriber. Page 0 clears the shared
 * data list, showContent appends each result, and setBottomState sets the adapter's footer state.
 * Scrolling to the bottom increments mPageNo and requests again, and pull-to-refresh resets
 * mPageNo to 0. A totalCount of 0 is treated as an empty result, so subclasses must set it before
 * items arrive.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.common.OnItemClickListener;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.nd.hy.android.elearning.mystudy.view.common.CommonDividerItemDecoration;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public abstract class BaseTabRecycleFragment<T> extends BaseStudyTabFragment implements OnItemClickListener {

    private SwipeRefreshLayout mSrlContainer;
    /**
     * Created in initView when getBaseTabAdapter returns non-null; otherwise it is created on the
     * first delivered result, in onNext or showContent.
     */
    public BaseTabAdapter<T> mAdapter;
    private RecyclerView mRvList;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Accumulates every loaded page and is cleared only when onNext runs with mPageNo at 0; the
     * adapter is handed this same list.
     */
    public List<T> data = new ArrayList<>();
    private StateViewManager mStateViewManager;
    public int page_Size = 15;// 分页大小
    public int mPageNo = 0;// 页码初始为0
    /**
     * Updated on every scroll and read when scrolling stops, to tell whether the last adapter
     * position is on screen.
     */
    private int lastVisibleItem;
    /**
     * Recomputed in onNext from totalCount and page_Size and passed to the adapter;
     * scroll-triggered paging happens only while it is true.
     */
    private boolean isCanPage = false;
    private int[] status = {0, 1};
    /**
     * Read by onNext and setBottomState to decide emptiness and whether the last page has arrived.
     */
    public int totalCount = 0;

    /**
     * 是否为最新UI，新UI拿掉recycleView的分割线
     */
    @Restore("is_new_ui")
    protected boolean isNewUi;

    public BaseTabRecycleFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_base_tab_recyclew_fragment;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    /**
     * 显示加载刷新数据
     */
    public void showRefresh() {
        mSrlContainer.setRefreshing(true);
    }

    /**
     * 刷新头控制
     */
    public void setRefreshEnable(boolean enabled) {
    }

    /**
     * 刷新控件控制者
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {

    }

    /**
     * 隐藏刷新
     */
    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);
    }

    /**
     * toast提示
     */
    public void showToast(String msg) {
    }

    /**
     * 请求服务器数据失败
     */
    public void showLoadFail() {
        mRvList.setVisibility(View.GONE);
        mStateViewManager.showLoadFail();
    }

    /**
     * 加载数据
     */
    public void showLoading() {
        mStateViewManager.showLoading();
    }

    /**
     * 列表为空
     */
    public void showEmpty() {
        mRvList.setVisibility(View.GONE);
        mStateViewManager.showEmpty();
    }

    /**
     * 请求服务数据成功
     */
    public void showContent(List<T> tempData) {
        mRvList.setVisibility(View.VISIBLE);
        mStateViewManager.showContent();
        // A null or empty list appends nothing, but the list is still made visible and the adapter
        // is still refreshed.
        if (tempData != null && tempData.size() > 0) {
            data.addAll(tempData);
        }
        // When no adapter exists yet, it is created here on the first content. Otherwise
        // the adapter is given the shared data list and refreshed.
        if (mAdapter == null) {
            mAdapter = getBaseTabAdapter();
            mAdapter.setCanPage(isCanPage);
            mRvList.setAdapter(mAdapter);
        } else {
            mAdapter.setData(data);
            mAdapter.setCanPage(isCanPage);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表item点击事件
     *
     * @param position
     */
    @Override
    public void onItemClick(int position) {
        onTabListItemClick(position);
    }

    @Override
    public void onBottomLoadMoreClick() {
        // Acts only in footer state 1, which onError sets; mPageNo is left unchanged, so the
        // failed page is requested again.
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestSearchLoadMore();
        }
    }

    /**
     * item点击事件
     *
     * @param position
     */
    public abstract void onTabListItemClick(int position);

    public int getSubPageTitle() {
        return R.string.ele_mystudy_mine_learning;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // initView must run first because initListener, setView and initStateViewManager all use
        // the views it looks up; requestData runs last, once the state view can show its result.
        initView();
        initListener();
        setView();
        initStateViewManager();
        bindDefer();
        requestData();
    }

    // 初始化状态视图
    private void initStateViewManager() {
        // The state view wraps mRvList and starts in loading; its retry listener holds the
        // fragment only weakly.
        mStateViewManager = StateViewManager.with(mRvList)
                .loading(R.layout.ele_mystudy_fragment_preview_placeholder)
                .retry(new MyStudyRetryListener(this))
                .showShimmer(false)
                .build();
        mStateViewManager.showLoading();
    }

    // 请求结果订阅者，isCache表示是否为缓存数据
    public Subscriber<List<T>> getRequestSubscriber(final boolean isCache) {
        return new Subscriber<List<T>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                showSnackBar(e);
                // 是否当前有缓存值
                if (data.size() == 0) {
                    showLoadFail();
                }
                // When items are already loaded they stay visible; only the footer switches to
                // state 1 so the user can tap to retry.
                if (mAdapter != null) {
                    mAdapter.setBottomState(1);
                }
                dismissRefresh();
            }

            @Override
            public void onNext(List<T> ts) {
                // Clearing before the result is inspected makes a refresh replace the old items
                // instead of appending to them.
                if (mPageNo == 0) {
                    data.clear();
                }
                // Cached results with nothing in them only stop the refresh spinner, leaving the
                // current view state alone; a null or zero-total live result shows the empty view.
                if (ts == null || totalCount == 0) {
                    // 是否为缓存数据
                    if (isCache) {
                        dismissRefresh();
                        return;
                    } else {
                        showEmpty();
                    }
                } else {
                    // 是否需要分页--根据服务总条目返回和page_Size进行比较
                    isCanPage = CommonUtils.isCanPage(totalCount, page_Size);
                    if (mAdapter == null) {
                        mAdapter = getBaseTabAdapter();
                        mRvList.setAdapter(mAdapter);
                    }
                    // Runs before showContent appends ts, so data still holds only the earlier
                    // pages when setBottomState compares totals.
                    setBottomState(ts, page_Size);
                    showContent(ts);
                }
                dismissRefresh();
            }
        };
    }

    /**
     * 初始化view
     */
    public void initView() {
        //刷新头加载进度
        mSrlContainer = (SwipeRefreshLayout) findViewCall(R.id.ele_study_learning_swipe);
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // getBaseTabAdapter is called twice here and the second instance is kept; a subclass
        // returning null postpones adapter creation to the first result.
        if (getBaseTabAdapter() != null) {
            mAdapter = getBaseTabAdapter();
            mRvList.setAdapter(mAdapter);
        }
        // Must be found here, before initListener attaches the bottom-detection listener to it.
        mNsVContainer = (NestedScrollView) findViewCall(R.id.ns_container);
    }

    /**
     * 初始化各种控件监听
     */
    private void initListener() {
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh() {
                // 通知刷新学习状态数量
                EventBus.postEvent("event_refresh_my_study_status_count");
                // The page number is reset inside requestRefreshData, so the request starts from
                // page 0.
                requestRefreshData();
            }
        });
        //添加滚动事件监听
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //页面滚到底部的效果
                if (mAdapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter
                        .getItemCount() && isScrollToBottom) {
                    // Footer state 3 is the idle state that setBottomState leaves while more pages
                    // may exist; state 0 is set first so a repeated idle event cannot start a
                    // second load.
                    if (mAdapter.getLoadState() == 3) {
                        if (isCanPage) {
                            mAdapter.setBottomState(0);
                            // The page number is advanced before the request so requestData reads
                            // the next page; on failure it is not rolled back, and a footer retry
                            // fetches that same page.
                            mPageNo += 1;
                            requestSearchLoadMore();
                        }
                    }
                }
            }
        });

        // 判断NestedScrollView是否滑动到底部
        mNsVContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached exactly when scrollY equals the child's height minus the
                // viewport's height; for example, a 2000px child in an 800px viewport is at the
                // bottom at 1200.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    isScrollToBottom = true;
                } else {
                    isScrollToBottom = false;
                }
            }
        });
    }

    /**
     * 设置分割线
     */
    private void setView() {
        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(mLinearLayoutManager);
        // The divider is added only for the old UI; with isNewUi set, items have no separator.
        if (!isNewUi) {
            // 默认水平线
            CommonDividerItemDecoration itemDecoration = new CommonDividerItemDecoration(getActivity(),
                    mLinearLayoutManager.getOrientation(), R.color.ele_mystudy_pltCourseStudyListBackground,
                    (int) getResources().getDimension(R.dimen.ele_mystudy_list_divider_15dp));
            mRvList.addItemDecoration(itemDecoration);
        }
        // mAdapter may still be null here, in which case the list shows nothing until a result
        // arrives.
        mRvList.setAdapter(mAdapter);
        mRvList.setVisibility(View.VISIBLE);
    }

    /**
     * 设置底部状态
     */
    private void setBottomState(List<T> list, int pageSize) {
        // Example with totalCount 40 and page_Size 15: page 0 gets 15, and 15 is not 40, so state
        // 3. Page 1 gets 15 with 15 already held, giving 30, so state 3. Page 2 gets 10, fewer
        // than 15, so state 2 because paging is on.
        if (list.isEmpty() || list.size() < pageSize || totalCount == (list.size() + (data.isEmpty() ? 0 : data.size
                ()))) {
            // When paging is off the footer stays in state 3, but scroll loading is still blocked
            // by isCanPage.
            if (isCanPage) {
                mAdapter.setBottomState(2);
            } else {
                mAdapter.setBottomState(3);
            }
        } else {
            mAdapter.setBottomState(3);
        }
    }

    /**
     * 底部加载更多数据
     */
    private void requestSearchLoadMore() {
        // Load-more and the first load share requestData; only mPageNo tells them apart.
        requestData();
    }

    /**
     * 下拉刷新重置页码请求数据
     */
    public void requestRefreshData() {
        // 刷新重置页码
        mPageNo = 0;
        requestData();
    }

    public abstract void bindDefer();

    /**
     * 初始化列表适配器
     */
    public abstract BaseTabAdapter<T> getBaseTabAdapter();

    /**
     * 请求服务端数据
     */
    public abstract void requestData();


    /**
     * 外层appbarLayout是否完全展开，控制下拉刷新是否可用
     */
    @ReceiveEvents(name = "StudyMineAppBarLayoutOffsetChanged")
    private void setAppBarAllVisible(boolean isAppBarAllVisible) {
        // Received from the event bus; pull-to-refresh is disabled while the outer app bar is not
        // fully expanded, so the two gestures do not compete.
        this.isAppBarAllVisible = isAppBarAllVisible;
        mSrlContainer.setEnabled(isAppBarAllVisible);
    }

    /**
     * 外层appbarLayout是否完全展开
     */
    private boolean isAppBarAllVisible;
    private NestedScrollView mNsVContainer;
    /**
     * 是否滑动到底部
     */
    private boolean isScrollToBottom;


    /**
     * 加载失败重试监听
     */
    private static class MyStudyRetryListener implements RetryListener {
        private WeakReference<BaseTabRecycleFragment> baseTabRecycleFragment;

        public MyStudyRetryListener(BaseTabRecycleFragment baseTabRecyclefragment) {
            baseTabRecycleFragment = new WeakReference<BaseTabRecycleFragment>(baseTabRecyclefragment);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onRetry() {
            // The fragment is held weakly, so a retry after the fragment has been collected does
            // nothing.
            if (baseTabRecycleFragment == null || baseTabRecycleFragment.get() == null) {
                return;
            }
            // The loading view is shown before the request so the failure view is replaced at
            // once.
            baseTabRecycleFragment.get().mStateViewManager.showLoading();
            baseTabRecycleFragment.get().requestData();
        }
    }

}
