/*
 * Joins a RecyclerView, a paged data holder, an optional SwipeRefreshLayout and an optional state
 * view into one refresh and load-more flow. Subclasses supply the observables and say how to read
 * the total count and item list from a result. query() runs the query observable once, while
 * refresh and load-more call getRequestObservable with a page index and mLimit. Each result passes
 * through observable(), which stores mTotal and calls updateQuery to replace or append items and
 * set the footer to idle or no-more-data. The flags isLoadSuccess, isNetworking and isQuerying
 * decide whether a failure shows the error page.
 */
package com.nd.hy.android.lesson.utils;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.hy.android.lesson.adapter.LoadMoreIntermediary;
import com.nd.hy.android.lesson.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public abstract class RefreshAndLoadMoreUtil<ObservableT,ObservableE> {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private LoadMoreIntermediary mLoadMoreIntermediary;
    private StateViewManager mCommonStateView;
    private NestedScrollView mNestedScroolView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerViewLoadMoreUtil mRvLoadMoreUtil;
    /**
     * Becomes true after the first successful result from either source and is never reset; until
     * then refreshes show the loading page and query results may replace the list.
     */
    private boolean isLoadSuccess;
    /**
     * Set when a request starts and cleared by overObservable when that request succeeds or fails;
     * isQuerying does the same for query().
     */
    private boolean isNetworking;
    private boolean isQuerying;
    /**
     * Latest total reported through getTotal, compared with the loaded count to tell whether more
     * pages exist.
     */
    private int mTotal;

    public RefreshAndLoadMoreUtil(Context context, RecyclerView recyclerView,
                                  RecyclerView.LayoutManager layoutManager,
                                  LoadMoreIntermediary loadMoreIntermediary,
                                  final int limit){
        this.mContext = context;
        this.mRecyclerView = recyclerView;
        this.mLayoutManager = layoutManager;
        this.mLoadMoreIntermediary = loadMoreIntermediary;
        this.mLimit = limit;
        this.mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager,mLoadMoreIntermediary);
        this.mRvLoadMoreUtil = new RecyclerViewLoadMoreUtil(context,mRecyclerView,mRecyclerViewHeaderFooterAdapter);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecyclerViewHeaderFooterAdapter);
        mRvLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestLoadMore();
            }
        });
    }

    private RecyclerView.LayoutManager mLayoutManager;
    private int mLimit;

    public void addHeader(View header){
        if(null != mRecyclerViewHeaderFooterAdapter){
            mRecyclerViewHeaderFooterAdapter.addHeader(header);
        }
    }

    public void addFooter(View footer){
        if(null != mRecyclerViewHeaderFooterAdapter){
            mRecyclerViewHeaderFooterAdapter.addFooter(footer);
        }
    }

    public void setRefreshView(SwipeRefreshLayout swipeRefreshLayout){
        this.mSwipeRefreshLayout = swipeRefreshLayout;
        if(null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    // The full loading page is shown only before anything has loaded; later
                    // refreshes keep the list visible under the spinner.
                    if (!isLoadSuccess) {
                        showLoading();
                    }
                    requestRefresh();
                }
            });
        }
    }

    /**
     * Both views are optional; the show methods skip whichever is null.
     */
    public void setCommonStateView(StateViewManager commonStateView, NestedScrollView commonStateLayout){
        this.mCommonStateView = commonStateView;
        mNestedScroolView = commonStateLayout;
    }

    public void query(){
        this.isQuerying = true;
        // Passes isNetwork false and offset 0, so the result only fills the list while nothing has
        // loaded yet and never touches the refresh spinner.
        observable(getQueyObservable(), false,0);
    }

    public abstract Observable<ObservableT> getQueyObservable();

    public void requestRefresh() {
        requestData(0);
    }

    public boolean isLoadSuccess(){
        return isLoadSuccess;
    }

    public void notifyDataChanged(){
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    public abstract Observable<ObservableT> getRequestObservable(int offset,int limit);

    private void requestLoadMore() {
        // The value passed on is a page index, not an item index: 20 loaded items with a limit of
        // 10 request page 2. mLimit must be non-zero.
        requestData(mLoadMoreIntermediary.getItemCount() /  mLimit);
    }

    private void requestData(int offset){
        this.isNetworking = true;
        observable(getRequestObservable(offset,mLimit), true,offset);
    }

    private void observable(Observable<ObservableT> obsevable, final boolean isNetwork,final int offset){
        // Work is subscribed on the io scheduler and delivered on the main thread. map comes after
        // observeOn, so getTotal and mapObservableT run on the main thread and mTotal is set
        // before updateQuery reads it.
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
                                   if(isNetwork){
                                       // A non-zero offset is a load-more page to append; offset 0
                                       // is a refresh that replaces the list.
                                       if(0 != offset ){
                                           updateQuery(observableE,isNetwork,true);
                                       }else {
                                           updateQuery(observableE,isNetwork,false);
                                       }
                                       setRefreshing(false);
                                   }else{
                                       updateQuery(observableE,isNetwork,false);
                                   }
                               }

                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                                overObservable(isNetwork);
                                // overObservable has just cleared this call's own flag, so the
                                // error page appears only when nothing has loaded and no other
                                // query or request is pending; a failed query while a refresh is
                                // still running shows nothing.
                                if (!isLoadSuccess && !isNetworking && !isQuerying) {
                                    showLoadFail();
                                }
                                if (isNetwork) {
                                    // A failed load-more moves the footer to the failed state,
                                    // which makes it tappable for a retry.
                                    if (mRvLoadMoreUtil.getLoadState() == RecyclerViewLoadMoreUtil.BOTTOM_STATE_LOADING) {
                                        mRvLoadMoreUtil.setBottomState(RecyclerViewLoadMoreUtil.BOTTOM_STATE_LOAD_FAIL);
                                    }
                                    setRefreshing(false);
                                }
                            }
                        }
                );
    }

    /**
     * Query results (isNetwork and isLoadMore both false) change the list only while isLoadSuccess
     * is false, so they cannot overwrite data that has already loaded.
     */
    private void updateQuery(ObservableE observableE,boolean isNetwork,boolean isLoadMore){
        if (observableE != null) {
            List items = getItems(observableE);
            if (items != null) {
                if(isLoadMore){
                    mLoadMoreIntermediary.addItems(items);
                }else if (isNetwork || !isLoadSuccess) {
                    mLoadMoreIntermediary.setItems(items);
                    if (mLoadMoreIntermediary.getItemCount() == 0) {
                        showEmpty();
                    } else {
                        showContent();
                    }
                }
                mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                // With mTotal 25, 20 loaded items keep the footer idle; 25 or more switch it to no
                // more data.
                if (mLoadMoreIntermediary.getItemCount() >= mTotal) {
                    mRvLoadMoreUtil.setBottomState(RecyclerViewLoadMoreUtil.BOTTOM_STATE_NO_MORE_DATE);
                } else {
                    mRvLoadMoreUtil.setBottomState(RecyclerViewLoadMoreUtil.BOTTOM_STATE_LOAD_IDLE);
                }
            }
        }
        // Runs even when the result or its item list is null, so any successful callback counts as
        // a load.
        if (!isLoadSuccess) {
            isLoadSuccess = true;
        }
    }

    private void overObservable(boolean isNetwork){
        if(isNetwork){
            this.isNetworking = false;
        }else{
            this.isQuerying = false;
        }
    }

    private void setRefreshing(boolean refreshing){
        if(null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Each show method swaps between the list and the scroll view holding the state view: loading,
     * empty and failure hide the list, and content hides the state layout.
     */
    private void showLoading(){
        if(null != mCommonStateView) {
            mCommonStateView.showLoading();
        }
        if(null != mRecyclerView){
            mRecyclerView.setVisibility(View.GONE);
        }
        if(null != mNestedScroolView) {
            mNestedScroolView.setVisibility(View.VISIBLE);
        }
    }

    private void showEmpty(){
        if(null != mCommonStateView) {
            mCommonStateView.showEmpty();
        }
        if(null != mRecyclerView){
            mRecyclerView.setVisibility(View.GONE);
        }
        if(null != mNestedScroolView) {
            mNestedScroolView.setVisibility(View.VISIBLE);
        }
    }

    private void showLoadFail(){
        if(null != mCommonStateView) {
            ErrorHandlerUtil.handlerErrorView(null, mCommonStateView);
        }
        if(null != mRecyclerView){
            mRecyclerView.setVisibility(View.GONE);
        }
        if(null != mNestedScroolView) {
            mNestedScroolView.setVisibility(View.VISIBLE);
        }
    }

    private void showContent(){
        if(null != mCommonStateView) {
            mCommonStateView.showContent();
        }
        if(null != mRecyclerView){
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if(null != mNestedScroolView) {
            mNestedScroolView.setVisibility(View.GONE);
        }
    }

    /**
     * Called on every result before mapObservableT; its value decides whether the footer offers
     * more data.
     */
    public abstract int getTotal(ObservableT observableT);

    public abstract ObservableE mapObservableT(ObservableT observableT);

    /**
     * Returning null leaves the list and the footer unchanged.
     */
    public abstract List getItems(ObservableE observableE);
}
