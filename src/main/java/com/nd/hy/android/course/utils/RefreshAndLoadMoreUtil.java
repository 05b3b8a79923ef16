/*
 * Runs a paged list in a RecyclerView. Subclasses supply a local query observable, a paged request
 * observable, and mappers from each result to a total and an item list. Every source goes through
 * observable(), which subscribes on the IO scheduler and does the mapping and UI updates on the
 * main thread. Items are fed into the LoadMoreIntermediary wrapped by the header/footer adapter.
 * Pull-to-refresh and the scrolling footer both end in requestData, with offset 0 or with the
 * current item count. The shared flags isLoadSuccess, isNetworking and isQuerying decide which
 * state view appears, and whether a local result may replace items already shown.
 */
package com.nd.hy.android.course.utils;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.lesson.adapter.LoadMoreIntermediary;
import com.nd.hy.android.lesson.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.lesson.utils.RecyclerViewLoadMoreUtil;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class RefreshAndLoadMoreUtil<ObservableT, ObservableE> {
    private Context mContext;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private LoadMoreIntermediary mLoadMoreIntermediary;// 实现数据二次创建的转换
    private int mLimit;// 分页加载时一次加载的条数
    /**
     * Overwritten by every emission in the map step, and compared with the item count to set the
     * footer state.
     */
    private int mTotal;// 总条数

    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;

    /**
     * Set to true after the first non-null item list arrives. Nothing in this class ever clears
     * it, so the loading and fail views are only shown until the first success.
     */
    private boolean isLoadSuccess;
    private boolean isNetworking;
    private boolean isQuerying;
    private NestedScrollView mNestedScroolView;
    private StateViewManager mCommonStateView;


    /**
     * Wires the adapter and the load-more helper into the RecyclerView. Reaching the footer calls
     * requestLoadMore, so paging needs no call from the subclass.
     */
    public RefreshAndLoadMoreUtil(Context context,
                                  RecyclerView recyclerView,
                                  RecyclerView.LayoutManager layoutManager,
                                  LoadMoreIntermediary loadMoreIntermediary,
                                  int limit) {
        mContext = context;
        mRecyclerView = recyclerView;
        mLayoutManager = layoutManager;
        mLoadMoreIntermediary = loadMoreIntermediary;
        mLimit = limit;
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mLoadMoreIntermediary);
        mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(context, mRecyclerView, mRecyclerViewHeaderFooterAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewHeaderFooterAdapter);

        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestLoadMore();
            }
        });
    }

    /**
     * Passing null skips the listener, and setRefreshing then has nothing to update.
     */
    public void setRefreshView(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The full loading view is only shown while nothing has loaded yet. After
                    // that, the swipe spinner alone marks the refresh.
                    if (!isLoadSuccess) {
                        showLoading();
                    }
                    requestRefresh();
                }
            });
        }
    }

    public void setCommonStateView(StateViewManager commonStateView, NestedScrollView nestedScrollView) {
        mCommonStateView = commonStateView;
        mNestedScroolView = nestedScrollView;
    }

    public abstract Observable<ObservableT> getQueyObservable();

    public abstract Observable<ObservableT> getRequestObservable(int offset, int limit);

    public abstract ObservableE mapObservableT(ObservableT observableT);

    public abstract List getItems(ObservableE observableE);

    public abstract int getTotal(ObservableT observableT);

    /**
     * Runs the local source as a non-network load at offset 0. Its items replace the list only
     * while no load has succeeded yet (see updateQuery).
     */
    public void query() {
        isQuerying = true;
        observable(getQueyObservable(), false, 0);
    }

    public void requestRefresh() {
        requestData(0);
    }

    private void requestLoadMore() {
        // The next page starts after the items already held. For example, with 20 items and a
        // limit of 10, this requests offset 20 and limit 10.
        requestData(mLoadMoreIntermediary.getItemCount());
    }

    private void requestData(final int offset) {
        isNetworking = true;
        observable(getRequestObservable(offset, mLimit), true, offset);
    }

    private void observable(Observable<ObservableT> obsevable, final boolean isNetwork, final int offset) {
        // The map step comes after observeOn, so getTotal and mapObservableT run on the main
        // thread and mTotal is written there.
        obsevable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<ObservableT, ObservableE>() {
                    @Override
                    public ObservableE call(ObservableT observableT) {
                        mTotal = getTotal(observableT);
                        return mapObservableT(observableT);
                    }
                })
                .subscribe(new Action1<ObservableE>() {
                               @Override
                               public void call(ObservableE observableE) {
                                   overObservable(isNetwork);
                                   if (isNetwork) {
                                       // A network result with a non-zero offset is a page to
                                       // append. Offset 0 is a refresh that replaces the list.
                                       if (offset != 0) {
                                           updateQuery(observableE, isNetwork, true);
                                       } else {
                                           updateQuery(observableE, isNetwork, false);
                                       }
                                       setRefreshing(false);
                                   } else {
                                       updateQuery(observableE, isNetwork, false);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                overObservable(isNetwork);
                                // overObservable has already cleared this source's own flag. The
                                // fail view therefore appears only when no load has ever succeeded
                                // and the other source is not still in flight, which stops a
                                // failed query from hiding a pending network request.
                                if (!isLoadSuccess && !isNetworking && !isQuerying) {
                                    showLoadFail();
                                }
                                if (isNetwork) {
                                    // The footer is changed from state 0 to 1 only for network
                                    // failures. A failed local query leaves the footer as it is.
                                    if (mRvLoadMoreUtil.getLoadState() == 0) {
                                        mRvLoadMoreUtil.setBottomState(1);
                                    }
                                    setRefreshing(false);
                                }
                            }
                        });
    }

    /**
     * A null result or a null item list returns early: the items, the footer, the refresh spinner
     * and isLoadSuccess stay unchanged.
     */
    private void updateQuery(ObservableE observableE, boolean isNetwork, boolean isLoadMore) {
        if (observableE != null) {
            List mDatas = getItems(observableE);

            if (mDatas != null) {

                if (isLoadMore) {
                    mLoadMoreIntermediary.addItems(mDatas);
                } else if (isNetwork || !isLoadSuccess) {
                    mLoadMoreIntermediary.setItems(mDatas);
                    if (mLoadMoreIntermediary.getItemCount() == 0) {
                        showEmpty();
                    } else {
                        showContent();
                    }
                }
                if (!isLoadSuccess) {
                    isLoadSuccess = true;
                }

                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                // For example, with mTotal 25: 20 items gives state 3, and after 5 more are
                // appended, 25 >= 25 gives state 2. An empty list with a total of 0 also gives
                // state 2.
                if (mLoadMoreIntermediary.getItemCount() >= mTotal) {
                    mRvLoadMoreUtil.setBottomState(2);
                } else {
                    mRvLoadMoreUtil.setBottomState(3);
                }
            }
        }
    }

    /**
     * Clears only the in-flight flag of the source that just finished, so the error branch can
     * still see whether the other source is pending.
     */
    private void overObservable(boolean isNetwork) {
        if (isNetwork) {
            isNetworking = false;
        } else {
            isQuerying = false;
        }
    }

    private void setRefreshing(boolean isRefreshing) {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(isRefreshing);
        }
    }

    /**
     * Each state method shows either the RecyclerView or the NestedScrollView, never both. Any
     * view that is null is skipped.
     */
    private void showLoading() {
        if (mCommonStateView != null) mCommonStateView.showLoading();
        if (mRecyclerView != null) mRecyclerView.setVisibility(View.GONE);
        if (mNestedScroolView != null) mNestedScroolView.setVisibility(View.VISIBLE);
    }

    private void showEmpty() {
        if (mCommonStateView != null) mCommonStateView.showEmpty();
        if (mRecyclerView != null) mRecyclerView.setVisibility(View.GONE);
        if (mNestedScroolView != null) mNestedScroolView.setVisibility(View.VISIBLE);
    }

    private void showLoadFail() {
        if (mCommonStateView != null) ErrorHandlerUtil.handlerErrorView(null, mCommonStateView);
        if (mRecyclerView != null) mRecyclerView.setVisibility(View.GONE);
        if (mNestedScroolView != null) mNestedScroolView.setVisibility(View.VISIBLE);
    }

    private void showContent() {
        if (mCommonStateView != null) mCommonStateView.showContent();
        if (mRecyclerView != null) mRecyclerView.setVisibility(View.VISIBLE);
        if (mNestedScroolView != null) mNestedScroolView.setVisibility(View.GONE);
    }
}
