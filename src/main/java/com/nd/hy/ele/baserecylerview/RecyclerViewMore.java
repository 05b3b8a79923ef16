/*
 * Adds a footer row to a RecyclerView that shows loading, end-of-list or retry text and triggers
 * paging. Each constructor takes the LinearLayoutManager and the header/footer adapter from the
 * RecyclerView or its arguments. It then calls initMoreView, which inflates the footer, adds it to
 * the adapter and installs the scroll listeners. When scrolling stops with the last data row
 * visible and more pages expected, the footer switches to loading and the LoadDataMoreeLinster is
 * called. The caller reports the outcome through setListData or showErrFooterLoading, and both
 * clear the loading flag. An optional NestedScrollView also requires that container to be scrolled
 * to its end before paging.
 */
package com.nd.hy.ele.baserecylerview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.ele.baserecylerview.util.StringUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class RecyclerViewMore<T> {
    RecyclerView mRecyclerView;
    protected NewRecyclerViewHeaderFooterAdapter mListAdapter;
     protected TextView mTvFooter;
    protected CircularProgressBar mPbFooter;
    protected RelativeLayout mRlFooter;
    protected View mFooterView;
    protected boolean isHasMore = false;
    protected boolean isHasData = true;
    /**
     * Blocks a second loadMore while a page is pending; it is set in the scroll listener and
     * cleared by setListData, showNoMoreView and showErrFooterLoading.
     */
    protected boolean isLoadingMore = false;
    /**
     * A color resource id, not a color value; 0 selects R.color.color7 in initMoreView.
     */
    int BackgroundColor = 0;
    /**
     * Only the NestedScrollView listener changes this, so without a container it stays true and
     * only the RecyclerView position gates paging.
     */
    private boolean isScrollToBottom = true;
    public NestedScrollView mNsVContainer;
    /**
     * When true, setListData applies the container-style footer visibility even without a
     * NestedScrollView.
     */
    public boolean isShowMoreAlways=false;

    /**
     * Custom end-of-list text; a blank value falls back to the el_baseryview_load_footer string.
     */
    public String mNoMoreValue;
    LinearLayoutManager mLayoutManager;
    List<T> mListData;
    Context mContext;
    LoadDataMoreeLinster mLoadMoreLinster;

    /**
     * Requires the RecyclerView to already hold a LinearLayoutManager and a
     * NewRecyclerViewHeaderFooterAdapter, because both are cast here and the adapter receives the
     * footer in initMoreView.
     */
    public RecyclerViewMore(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        mContext = recyclerView.getContext();
        mListAdapter = (NewRecyclerViewHeaderFooterAdapter) recyclerView.getAdapter();
        initMoreView();
    }
    public RecyclerViewMore(RecyclerView recyclerView, NewRecyclerViewHeaderFooterAdapter listAdapter) {
        this.mRecyclerView = recyclerView;
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        mContext = recyclerView.getContext();
        mListAdapter = listAdapter;
        if( mNsVContainer==null){
            isScrollToBottom=true;
        }
        initMoreView();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RecyclerViewMore(RecyclerView recyclerView, NewRecyclerViewHeaderFooterAdapter listAdapter, NestedScrollView nsVContainer, String mNoMoreValue) {
        this.mRecyclerView = recyclerView;
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        mContext = recyclerView.getContext();
        mListAdapter = listAdapter;
        mNsVContainer = nsVContainer;
        if( mNsVContainer==null){
            isScrollToBottom=true;
        }
        this.mNoMoreValue=mNoMoreValue;
        initMoreView();

    }

    public RecyclerViewMore(RecyclerView recyclerView, NewRecyclerViewHeaderFooterAdapter listAdapter, NestedScrollView nsVContainer, String mNoMoreValue,int backColor) {
        this.mRecyclerView = recyclerView;
        this.BackgroundColor=backColor;
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        mContext = recyclerView.getContext();
        mListAdapter = listAdapter;
        mNsVContainer = nsVContainer;
        if( mNsVContainer==null){
            isScrollToBottom=true;
        }
        this.mNoMoreValue=mNoMoreValue;
        initMoreView();

    }

    public RecyclerViewMore(RecyclerView recyclerView, NewRecyclerViewHeaderFooterAdapter listAdapter, NestedScrollView nsVContainer, String mNoMoreValue,int backColor,boolean isShowMoreAlways) {
        this.mRecyclerView = recyclerView;
        this.BackgroundColor=backColor;
        this.isShowMoreAlways=isShowMoreAlways;
        mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        mContext = recyclerView.getContext();
        mListAdapter = listAdapter;
        mNsVContainer = nsVContainer;
        if( mNsVContainer==null){
            isScrollToBottom=true;
        }
        this.mNoMoreValue=mNoMoreValue;
        initMoreView();

    }

    /**
     * Stores the page state and clears the loading flag. With no data the footer is hidden, and
     * with data but no further pages the end text is shown.
     */
    public void setListData(List<T> listData, boolean isHasMore, boolean isHasData) {
        this.mListData = listData;
        isLoadingMore = false;
        this.isHasMore = isHasMore;
        this.isHasData = isHasData;
        if(!isHasData){
            mRlFooter.setVisibility(View.GONE);
        }else {
            if (!isHasMore) {
                showNoMoreView();
            }
        }
        // Example: with a container, hasData true and hasMore true, the footer becomes INVISIBLE,
        // so it keeps its space but shows nothing until the next scroll.
        if (mNsVContainer != null|| isShowMoreAlways) {
            if(!isHasData){
                mRlFooter.setVisibility(View.GONE);

            }else {
                // A null list is handled like more pages remaining, so the footer stays INVISIBLE.
                if (mListData != null && !isHasMore) {
                    showNoMoreView();
                } else {
                    mRlFooter.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
    public void setLoadMoreLinster(LoadDataMoreeLinster linster) {
        this.mLoadMoreLinster = linster;
    }

    public void isLoadingMore(boolean isLoadingMore) {
        this.isLoadingMore = isLoadingMore;
    }

    /**
     * Reads mContext, mListAdapter, mNsVContainer and BackgroundColor, so it must run after they
     * are set; each call adds another footer and another scroll listener.
     */
    public void initMoreView() {
        mFooterView = LayoutInflater.from(mContext).inflate(
                R.layout.el_baseryview_include_footer_view, null);
        mTvFooter = (TextView) mFooterView.findViewById(R.id.tv_foot_message);
        mPbFooter = (CircularProgressBar) mFooterView
                .findViewById(R.id.pb_foot_loader);
        mRlFooter = (RelativeLayout) mFooterView.findViewById(R.id.footer_view);
        mListAdapter.addFooter(mFooterView);
        if(this.BackgroundColor!=0){
            mFooterView.setBackgroundColor(mContext.getResources().getColor(this.BackgroundColor));
        }else {
            mFooterView.setBackgroundColor(mContext.getResources().getColor(R.color.color7));
        }
        // The footer starts GONE inside a container and INVISIBLE otherwise.
        if( mNsVContainer!=null){
            mRlFooter.setVisibility(View.GONE);
        }else {
            mRlFooter.setVisibility(View.INVISIBLE);
        }
        if (mNsVContainer != null) {
            mNsVContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Bottom means scrollY equals the child height minus the viewport height, for
                    // example 2000 - 800 = 1200; any other offset clears the flag.
                    if (scrollY == (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight())) {
                        isScrollToBottom=true;
                    } else {
                        isScrollToBottom=false;
                    }
                }
            });
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The last data row sits at headers plus data items minus one, just before the
                // footer; with 2 headers and 10 items that is position 11.
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mListAdapter.getIntermediaryItemCount() ;
                totalItemCount=mListAdapter.getHeaderCount()+totalItemCount;
                // Paging fires only when scrolling is idle, the last data row is visible, no load
                // is pending, data has been set, more pages exist and any container is at its
                // bottom.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem >= totalItemCount-1 && !isLoadingMore
                        && mListData != null
                        && isHasMore && isScrollToBottom) {
                    isLoadingMore = true;
                    showFooterLoading();
                    loadMore();
                } else if (mListData != null && !isHasMore) {
                    showNoMoreView();
                } else if (lastVisibleItem >= totalItemCount-1 && !isLoadingMore
                        && mListData != null
                        && isHasMore && mNsVContainer!=null) {
                    showFooterLoading();
                }
            }
        });
    }

    public void loadMore() {
        if (mLoadMoreLinster != null) {
            mLoadMoreLinster.loadMore();
        }
    }

    /**
     * Acts only when the footer is already VISIBLE; because isContentOverScreen returns isHasData,
     * the footer stays VISIBLE whenever data exists and only the spinner is hidden.
     */
    public void showMoreView() {
        if (mRlFooter != null && mRlFooter.getVisibility() == View.VISIBLE) {
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            }else{
                if(!isHasData){
                    mRlFooter.setVisibility(View.GONE);
                }else {
                    mRlFooter.setVisibility(View.INVISIBLE);
                }
            }
            mPbFooter.setVisibility(View.GONE);
        }
    }
    /**
     * mTvFooter and mRlFooter come from the same inflated view, so a non-null text view means the
     * footer layout exists.
     */
    public void hideFooter() {
        if (mTvFooter != null) {
            mRlFooter.setVisibility(View.GONE);
        }
    }

    public void showFooterLoading() {
        if (mTvFooter != null) {
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            }else{
                mRlFooter.setVisibility(View.INVISIBLE);
            }
            mTvFooter.setText(R.string.el_baseryview_listview_loading);
            mPbFooter.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Also ends any pending load, so it is safe to call from the scroll listener once the last
     * page is known.
     */
    public void showNoMoreView() {
        isLoadingMore = false;
        if (mRlFooter != null) {
            if (isContentOverScreen()) {
                mRlFooter.setVisibility(View.VISIBLE);
            }else{
                if(!isHasData){
                    mRlFooter.setVisibility(View.GONE);
                }else {
                    mRlFooter.setVisibility(View.INVISIBLE);
                }
            }
            mPbFooter.setVisibility(View.GONE);
            // Prefers the custom text passed to the constructor over the default resource.
            if(StringUtil.isNotBlank(mNoMoreValue)){
                mTvFooter.setText(mNoMoreValue);
            }else{
                mTvFooter.setText(R.string.el_baseryview_load_footer);
            }

        }
    }

    /**
     * Leaves visibility unchanged and shows the retry text; clearing the flag lets the next idle
     * scroll at the end call loadMore again.
     */
    public void showErrFooterLoading() {
        isLoadingMore = false;
        if (mRlFooter != null) {
            mTvFooter.setText(R.string.el_baseryview_more);
            mPbFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Called through loadMore from the RecyclerView scroll callback when the next page should be
     * fetched.
     */
    public interface LoadDataMoreeLinster {
        void loadMore();
    }
    /**
     * The result always equals isHasData: it starts as true, and the inner branch can only
     * reassign true.
     */
    private boolean isContentOverScreen(){
        boolean isOverScreen=true;
        if(!isHasData){
            isOverScreen=false;
        }else{
            if( mNsVContainer!=null||!isShowMoreAlways){
                isOverScreen=true;
            }
        }
        return isOverScreen;
    }

    /**
     * Returns a Builder that holds only the given RecyclerView.
     */
    public static Builder with(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    public static class Builder {

        RecyclerView mRecyclerView;
        Context mContext;
        protected View mFooterView;

        public Builder(Context context) {
            this.mContext = context;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder(RecyclerView recyclerView) {
            this.mRecyclerView = recyclerView;
        }
    }
}
