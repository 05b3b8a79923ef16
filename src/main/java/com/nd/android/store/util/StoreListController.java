/*
 * Drives a paged list. The constructor wires pull-to-refresh to a full reload and
 * last-item-visible to loading the next page. loadData runs the callback's loadPage as a
 * background command, using the adapter's item count as the offset. On the main thread it then
 * replaces or appends the adapter data, sets the footer, reports empty or not-empty, and finally
 * calls onLoadSuccess. mLoading allows one request at a time, and mEnd stops further page loads
 * until reset or a full reload clears it.
 */
package com.nd.android.store.util;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;

import com.nd.android.store.view.base.StoreBaseAdapter;
import com.nd.android.storesdk.bean.common.StoreListBean;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;

import java.util.ArrayList;
import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

/**
 * 分页列表：下拉刷新从头加载，滑到最后一项时加载下一页；每页的数据由回调在后台线程取得
 */
public class StoreListController {

    public static final int PAGE_SIZE = 20;

    /**
     * 列表的数据来源与状态回调（除 loadPage 外都在主线程调用）
     */
    public interface StoreListCallback {
        /**
         * 在后台线程取一页数据
         *
         * @param offset 从第几项开始
         * @param limit  一页的项数
         */
        StoreListBean loadPage(int offset, int limit) throws Exception;

        void onLoadSuccess(StoreListBean list, boolean isLoadMore);

        void onLoadError(Exception e);

        /**
         * 列表没有数据
         */
        void onEmpty();

        /**
         * 列表有数据
         */
        void onNotEmpty();
    }

    private final Activity mActivity;
    private final StoreBaseAdapter mAdapter;
    private final SwipeRefreshLayout mRefreshLayout;
    private final StoreListCallback mCallback;
    /**
     * True from the start of a request until its success or failure callback runs; while set, both
     * refreshes and next-page loads are ignored.
     */
    private boolean mLoading;
    /**
     * Set after each successful load when the list has no more pages; it blocks only next-page
     * loads, never a full reload.
     */
    private boolean mEnd;

    public StoreListController(Activity activity, RecyclerViewExt listView, StoreBaseAdapter adapter,
                               SwipeRefreshLayout refreshLayout, StoreListCallback callback) {
        mActivity = activity;
        mAdapter = adapter;
        mRefreshLayout = refreshLayout;
        mCallback = callback;
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadData(false);
                }
            });
        }
        if (listView != null) {
            listView.setOnLastItemVisibleListener(new RecyclerViewExt.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    // Checked here as well as in loadData, so reaching the end of the list does
                    // not even call loadData.
                    if (!mEnd) {
                        loadData(true);
                    }
                }
            });
        }
    }

    /**
     * 加载数据：isLoadMore 为 false 时从头加载并替换列表，为 true 时加载下一页追加到列表后；加载中时不再发起
     */
    public void loadData(final boolean isLoadMore) {
        // A refresh ignored here still has its spinner stopped, because the running request's
        // callback calls stopRefreshing.
        if (mLoading || (isLoadMore && mEnd)) {
            return;
        }
        mLoading = true;
        // The offset is the number of items already shown, for example 40 after two full pages, so
        // the next request asks for items 40 to 59.
        final int offset = isLoadMore ? mAdapter.getCount() : 0;
        StoreUtils.runInBackground(new Command<StoreListBean>() {
            @Override
            public StoreListBean execute() throws Exception {
                return mCallback.loadPage(offset, PAGE_SIZE);
            }
        }, new CommandCallback<StoreListBean>() {
            @Override
            public void onSuccess(StoreListBean result) {
                // Cleared before the finishing check so the flag can never stay set after the
                // Activity closes.
                mLoading = false;
                if (mActivity != null && mActivity.isFinishing()) {
                    return;
                }
                stopRefreshing();
                // A null result or null item list is treated as an empty page, so a full reload
                // that returns null empties the adapter.
                List items = result == null || result.getItems() == null ? new ArrayList() : result.getItems();
                // A short page also ends the list: 13 items when 20 were asked for sets mEnd. An
                // exactly full page with isEnd false does not, so one more request may come back
                // empty.
                mEnd = result == null || result.isEnd() || items.size() < PAGE_SIZE;
                if (isLoadMore) {
                    mAdapter.addDataToFooter(items);
                } else {
                    mAdapter.setData(items);
                }
                if (mEnd) {
                    mAdapter.setFinishFooterView();
                } else {
                    mAdapter.addDefaultFooterView();
                }
                // Checked after the data change, so it reflects the whole list and not just this
                // page.
                if (mAdapter.getCount() == 0) {
                    mCallback.onEmpty();
                } else {
                    mCallback.onNotEmpty();
                }
                // Called last and may receive a null result.
                mCallback.onLoadSuccess(result, isLoadMore);
            }

            @Override
            public void onFail(Exception e) {
                mLoading = false;
                if (mActivity != null && mActivity.isFinishing()) {
                    return;
                }
                stopRefreshing();
                mCallback.onLoadError(e);
            }
        });
    }

    /**
     * 清空列表，下一次从头加载
     */
    public void reset() {
        // Does not touch mLoading, so a request already running still delivers its page into the
        // cleared adapter.
        mEnd = false;
        mAdapter.clear();
    }

    private void stopRefreshing() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }
}
