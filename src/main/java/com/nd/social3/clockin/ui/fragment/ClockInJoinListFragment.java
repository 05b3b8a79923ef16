/*
 * Shows a paged list of clock-in records with a header giving the total count. Pull-to-refresh
 * asks the view model for offset 0, and the nested scroll listener asks for further pages through
 * onLoadMore. The view model's response LiveData is observed once and routed to onBindList. The
 * mRecycleViewStatus field is shared by these paths: it allows only one load-more request at a
 * time and stops requests after a short page. A trailing LoadingMoreModel item marks that more
 * pages may follow, and it is kept last, moved or removed as pages arrive.
 */
package com.nd.social3.clockin.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.social3.clockin.BasicFragment;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.model.LoadingMoreModel;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;
import com.nd.social3.clockin.ui.NestScrollViewScrollListener;
import com.nd.social3.clockin.ui.adapter.ClockInJoinViewBinder;
import com.nd.social3.clockin.ui.adapter.LoadingMoreViewBinder;
import com.nd.social3.clockin.viewmodel.ClockInJoinListViewModel;
import com.nd.social3.clockin.viewmodel.PagingResult;

import java.util.ArrayList;
import java.util.List;

public class ClockInJoinListFragment extends BasicFragment {

    private View mRootView;
    private RecyclerView mRecyclerView;
    private MultiTypeAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ClockInJoinListViewModel mVm;
    private TextView mSignCount;
    private LoadingMoreModel mLoadingMore;

    /**
     * The id is stored in the arguments; each load passes mBizContextId, inherited from
     * BasicFragment.
     */
    public static ClockInJoinListFragment newInstance(String bizContextId) {
        Bundle bundle = new Bundle();
        bundle.putString("bizContextId", bizContextId);
        ClockInJoinListFragment fragment = new ClockInJoinListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built once per instance; later calls return the cached root, so listeners,
        // adapter setup, the observer and the first refresh are not repeated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.clockin_fragment_clockin_joinin_list, container, false);
            mVm = getViewModel(ClockInJoinListViewModel.class);
            mSignCount = (TextView) mRootView.findViewById(R.id.signin_message_count);
            mSwipeRefreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_refresh_layout);
            mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());
            mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
            NestedScrollView mNestedScrollView = (NestedScrollView) mRootView.findViewById(R.id.nested_scroll_view);
            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    onLoadMore();
                }
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            mAdapter = new MultiTypeAdapter();
            mAdapter.register(ClockInRecord.class, new ClockInJoinViewBinder());
            mAdapter.register(LoadingMoreModel.class, new LoadingMoreViewBinder());
            mLoadingMore = new LoadingMoreModel(getString(R.string.clockin_common_loading));
            mRecyclerView.setAdapter(mAdapter);

            // Every response stops the spinner; success data is cast to a page without a type
            // check, and a failure with no message falls back to the generic error text.
            mVm.mLoadClockInResponse.observe(this, response -> {
                mSwipeRefreshLayout.setRefreshing(false);

                if (response.isSuccess()) {
                    Object object = response.getData();
                    onBindList((PagingResult<ClockInRecord>) object);
                } else {
                    // A failed load-more goes back to idle so scrolling can retry it.
                    if (mRecycleViewStatus == 1) {
                        mRecycleViewStatus = 3;
                    }
                    String message = getResources().getString(R.string.clockin_common_error_system);
                    if (!StringUtil.isEmpty(response.getMessage())) {
                        message = response.getMessage();
                    }
                    ToastUtil.show(getActivity(), message);
                }
            });

            refresh();
        }

        return mRootView;
    }

    // 1：加载中，2：已全部加载，3：空闲
    private int mRecycleViewStatus;

    private void onLoadMore() {
        // Requests go out only when idle (3). The field starts at 0, so load-more is ignored until
        // the first page is bound, and 2 blocks it after a short page.
        if (mRecycleViewStatus == 3) {
            mRecycleViewStatus = 1;
            // The offset is the number of records shown: 20 records plus the loading item give a
            // count of 21, 21 / 10 is 2, so 20 is sent; with 7 items 7 / 10 is 0 and 7 is sent
            // unchanged.
            int offset = mAdapter.getItemCount();
            if(offset / 10 != 0){
                offset -= 1;
            }
            mVm.loadData(mBizContextId, offset);
        }
    }

    /**
     * Does not touch mRecycleViewStatus; it changes only when the response is bound.
     */
    private void refresh() {
        mSwipeRefreshLayout.setRefreshing(true);
        mVm.loadData(mBizContextId, 0);
    }

    private void onBindList(PagingResult<ClockInRecord> result) {
        // Every bound page sets the status to idle, and a page shorter than its limit then marks
        // the list fully loaded; a null result leaves the list untouched.
        mRecycleViewStatus = 3;
        if (result == null) {
            return;
        }

        List<ClockInRecord> items = result.items;
        int size = 0;
        if (items != null) {
            size = items.size();
        }
        int offset = result.offset;
        int limit = result.limit;
        if (size < limit) {
            mRecycleViewStatus = 2;
        }

        List<Object> newList = new ArrayList<Object>();
        // A first page updates the header from result.count and replaces the list, adding the
        // loading item only when the page is full.
        if (offset == 0) {
            int total = result.count;
            onBindCount(total);

            if (size == 0) {
                // 没有数据，清空现有数据
                List<?> list = mAdapter.getItems();
                if (list != null) {
                    list.clear();
                }
                mAdapter.notifyDataSetChanged();
            } else {
                newList.addAll(items);
                if (size >= limit) {
                    newList.add(mLoadingMore);
                }
                mAdapter.setItems(newList);
                mAdapter.notifyDataSetChanged();
            }

        } else {
            // Later pages are merged into a copy of the current items, which still ends with the
            // loading item.
            List<?> oldList = mAdapter.getItems();
            if (oldList != null) {
                newList.addAll(oldList);
            }
            int oldSize = newList.size();
            if (size == 0) {
                // 移除最后一项“正在加载中”的占位
                newList.remove(oldSize - 1);
                mAdapter.setItems(newList);
                mAdapter.notifyItemRemoved(oldSize - 1);
            } else if (size < limit) {
                // Example: 10 records plus the loading item give oldSize 11; a page of 4 with
                // limit 10 removes index 10, puts the 4 at indexes 10 to 13 and reports one
                // removal and four insertions at 10.
                int startPosition = oldSize;
                if (oldSize > 1) {
                    newList.remove(oldSize - 1);// 删掉“正在加载中”
                    startPosition--;
                }
                newList.addAll(items);
                mAdapter.setItems(newList);
                if (startPosition < oldSize) {
                    mAdapter.notifyItemRemoved(startPosition);
                }
                mAdapter.notifyItemRangeInserted(startPosition, size);
            } else {
                // A full page goes in before the loading item, keeping it last: with oldSize 11,
                // 10 new records fill indexes 10 to 19 and the loading item moves to 20.
                int startPosition = oldSize - 1;// 减去“正在加载中”的占位
                newList.addAll(startPosition, items);
                mAdapter.setItems(newList);
                mAdapter.notifyItemRangeInserted(startPosition, size);
            }
        }
    }

    private void onBindCount(int count) {
        if (count > 0) {
            // The first place the count's digits occur in the formatted text is coloured, e.g.
            // count 12 colours the first "12" found.
            String content = getString(R.string.clockin_my_join_in_count, count);
            String countStr = "" + count;
            int start = content.indexOf(countStr);
            SpannableString spannableString = new SpannableString(content);
            int color = getResources().getColor(R.color.color3);
            spannableString.setSpan(new ForegroundColorSpan(color),start, start+countStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSignCount.setText(spannableString);
        } else {
            mSignCount.setText(R.string.clockin_my_join_in_no_record);
        }
    }
}
