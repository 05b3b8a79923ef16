/*
 * Shows a paged, pull-to-refresh list of clock-in records in one of two modes. Normal mode loads
 * the first page as soon as the view is built; search mode waits for search to set a keyword. The
 * list view model is created here and linked to the shared home view model. refresh and onLoadMore
 * send requests through it, and its response LiveData feeds onBindList, which replaces the list on
 * the first page and merges later pages around a trailing loading item. After a supply sign-in the
 * list is patched locally according to the status filter rather than reloaded, and supply taps
 * from rows are passed to an outside listener.
 */
package com.nd.social3.clockin.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.social3.clockin.BasicFragment;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.model.LoadingMoreModel;
import com.nd.social3.clockin.sdk.entity.ClockInRecord;
import com.nd.social3.clockin.ui.NestScrollViewScrollListener;
import com.nd.social3.clockin.ui.adapter.ClockInRecordViewBinder;
import com.nd.social3.clockin.ui.adapter.LoadingMoreViewBinder;
import com.nd.social3.clockin.view.adapter.MultiTypeChoiceAdapter;
import com.nd.social3.clockin.viewmodel.ClockInRecordHomeViewModel;
import com.nd.social3.clockin.viewmodel.ClockInRecordListViewModel;
import com.nd.social3.clockin.viewmodel.PagingResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 签到列表页
 */
public class ClockInRecordListFragment extends BasicFragment {

    /**
     * Argument key for the status filter given to the list view model; its value also picks how
     * refreshAfterSupply patches the list.
     */
    public static final String KEY_CLOCK_IN_STATUS = "clockin_status";
    private static final String KEY_MODE = "mode";
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SEARCH = 1;

    private View mRootView;
    private RecyclerView mRecyclerView;
    private MultiTypeChoiceAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    // 1：加载中，2：已全部加载，3：空闲
    private int mRecycleViewStatus = 3;
    private int mMode = MODE_NORMAL;
    private ClockInRecordListViewModel mVm;
    private ClockInRecordHomeViewModel mRecordHomeVm;
    private LoadingMoreModel mLoadingMore;
    private NDEmptyView mEmptyView;
    private ClockInRecordViewBinder.OnSignSupplyListener mSupplyListener;

    /**
     * Creates a normal-mode list: the bundle has no mode entry, so setArguments reads 0.
     */
    public static ClockInRecordListFragment newInstance(String status) {
        ClockInRecordListFragment fragment = new ClockInRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CLOCK_IN_STATUS, status);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ClockInRecordListFragment newInstanceSearch() {
        ClockInRecordListFragment fragment = new ClockInRecordListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MODE, MODE_SEARCH);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The mode is read when the arguments are set; Bundle.getInt returns 0 for a missing key,
     * which is MODE_NORMAL.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mMode = args.getInt(KEY_MODE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.clockin_fragment_clockin_record_list, container, false);

            // This view model is built directly from the application instead of through
            // getViewModel, and it is linked to the home view model before any load.
            mVm = new ClockInRecordListViewModel(getActivity().getApplication());
            mRecordHomeVm = getViewModel(ClockInRecordHomeViewModel.class);
            mVm.setClockInRecordHomeViewModel(mRecordHomeVm);

            mEmptyView = (NDEmptyView) mRootView.findViewById(R.id.empty_view);

            // Search mode only changes the empty-view text here; its first load waits for search.
            if (mMode == MODE_SEARCH) {
                mEmptyView.setEmptyPrimaryText(R.string.clickin_common_list_empty);
            }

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
            mAdapter = new MultiTypeChoiceAdapter();

            // The binder gets the clock-in held by the home view model, and it reports each row's
            // supply tap to onSignSupply.
            ClockInRecordViewBinder viewBinder = new ClockInRecordViewBinder(mRecordHomeVm.getClockIn());
            viewBinder.setOnSignSupplyListener((view, record) -> onSignSupply(view, record));

            mAdapter.register(ClockInRecord.class, viewBinder);
            mAdapter.register(LoadingMoreModel.class, new LoadingMoreViewBinder());
            mLoadingMore = new LoadingMoreModel(getString(R.string.clockin_common_loading));
            mRecyclerView.setAdapter(mAdapter);

            // A failure shows a toast only when the response has a non-empty message. Success data
            // is bound only when it is a PagingResult, which also rules out null.
            mVm.mQueryRecordResponse.observe(this, response -> {
                mSwipeRefreshLayout.setRefreshing(false);

                if (!response.isSuccess()) {
                    // A failed load-more, which leaves the loading item in place, may be tried
                    // again.
                    if (mRecycleViewStatus == 1 && mAdapter.getItems().contains(mLoadingMore)) {
                        mRecycleViewStatus = 3;
                    }
                    if (!StringUtil.isEmpty(response.getMessage())) {
                        ToastUtil.show(getActivity(), response.getMessage());
                    }
                } else {
                    Object object = response.getData();
                    if (object instanceof PagingResult<?>) {
                        onBindList((PagingResult<ClockInRecord>) object);
                    }
                }
            });

            Bundle bundle = getArguments();

            if (bundle != null) {
                String status = bundle.getString(KEY_CLOCK_IN_STATUS);
                mVm.setStatus(status);
            }

            // Only normal mode loads at once; search mode waits for search(keyword).
            if (mMode == MODE_NORMAL) {
                refresh();
            }

        }

        return mRootView;
    }

    /**
     * Requests go out only when idle. The offset is the item count, less one once it reaches 10:
     * 30 records plus the loading item give 31, so offset 30 is sent; 6 items send 6.
     */
    private void onLoadMore() {
        if (mRecycleViewStatus == 3) {
            mRecycleViewStatus = 1;
            int offset = mAdapter.getItemCount();
            if (offset / 10 != 0) {
                offset -= 1;
            }
            mVm.loadData(mBizContextId, offset);
        }
    }

    /**
     * mVm exists only after onCreateView, so before that the keyword is dropped; otherwise it is
     * stored and the first page is reloaded.
     */
    public void search(String keyword) {
        if (mVm != null) {
            mVm.setKeyword(keyword);
            refresh();
        }
    }

    /**
     * Empties the list without sending a request; the mVm check stands in for a test that the
     * adapter has been created.
     */
    public void clear() {
        if (mVm != null) {
            mAdapter.setItems(new ArrayList<>());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Setting the status to loading blocks scroll-triggered load-more while the first page is
     * being fetched.
     */
    public void refresh() {
        if (mVm != null) {
            mRecycleViewStatus = 1;
            mSwipeRefreshLayout.setRefreshing(true);
            mVm.loadData(mBizContextId, 0);
        }
    }

    /**
     * result must not be null; the observer's instanceof check guarantees this.
     */
    private void onBindList(PagingResult<ClockInRecord> result) {
        mRecycleViewStatus = 3;
        mSwipeRefreshLayout.setRefreshing(false);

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
        // Offset 0 replaces the list and switches between the empty view and the content; any
        // other offset merges into a copy of the current items.
        if (offset == 0) {

            // An empty first page clears the list and switches to the empty view.
            if (size == 0) {
                //加载结束，无数据
                mAdapter.setItems(newList);
                mAdapter.notifyDataSetChanged();
                mEmptyView.showEmpty();
            } else {
                mEmptyView.showContent();
                newList.addAll(items);
                if (size >= limit) {
                    newList.add(mLoadingMore);
                }
                mAdapter.setItems(newList);
                mAdapter.notifyDataSetChanged();
            }

        } else {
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
                // Example: 10 records plus the loading item give oldSize 11; a last page of 3
                // removes index 10, adds the 3 at indexes 10 to 12 and reports one removal and
                // three insertions at 10.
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
                // With oldSize 21 and a full page of 10, the records take indexes 20 to 29 and the
                // loading item moves to 30.
                int startPosition = oldSize - 1;// 减去“正在加载中”的占位
                newList.addAll(startPosition, items);
                mAdapter.setItems(newList);
                mAdapter.notifyItemRangeInserted(startPosition, size);
            }
        }
    }

    /**
     * Passes a row's supply tap on to the listener set through setOnSignSupplyListener; with no
     * listener the tap is ignored.
     */
    private void onSignSupply(View view, ClockInRecord record) {
        if (mSupplyListener != null) {
            mSupplyListener.onSupply(view, record);
        }
    }

    /**
     * 补签成功后刷新列表
     *
     * @param updatedData 补签返回的ClockInRecord
     */
    public void refreshAfterSupply(ClockInRecord updatedData) {
        // Before the view is built there is nothing to patch. Status "1" prepends to the signed
        // list, "0" removes the row from the unsigned list, and any other value, null included,
        // moves the record to the top of the full list. Any exception is printed, and the list
        // stays as it was at that point.
        if (mVm == null) {
            return;
        }

        try {
            String status = mVm.getStatus();
            if ("1".equals(status)) {
                refreshSignAfterSupply(updatedData);
            } else if ("0".equals(status)) {
                refreshUnSignAfterSupply(updatedData);
            } else {
                refreshAllAfterSupply(updatedData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 补签后，刷新“全部”列表
     *
     * @param source 补签返回的ClockInRecord
     */
    private void refreshAllAfterSupply(ClockInRecord source) {
        if (source == null) {
            return;
        }

        // This copy is used only to look up the row already shown through findRecordByUId.
        ClockInRecord record = ClockInHelper.copyRecord(source);

        if (record == null) {
            return;
        }

        List<?> list = mAdapter.getItems();
        if (list == null || record == null) {
            return;
        }

        List<Object> newList = new ArrayList<Object>(list);
        ClockInRecord object = ClockInHelper.findRecordByUId(list, record);
        // When the row is already shown, that same object is taken out of its position and later
        // re-added at the top with new fields; otherwise a fresh copy of the source is used.
        if (object != null) {
            int positionRemove = newList.indexOf(object);
            // 删除补签前的那个快照（状态是未签）
            newList.remove(object);
            mAdapter.setItems(newList);
            // 刷新未签的那项
            mAdapter.notifyItemRemoved(positionRemove);

        } else {
            object = ClockInHelper.copyRecord(source);
        }

        if (object != null) {
            // The moved record becomes status 1, gets the current time in milliseconds as text for
            // its in-time, and is inserted at index 0.
            object.setStatus(Integer.parseInt("1"));
            object.setInTime("" + new Date().getTime());

            newList.add(0, object);
            mAdapter.setItems(newList);
            // 刷新补签后的那项
            mAdapter.notifyItemInserted(0);
        }
    }

    /**
     * 补签后，刷新“已签”列表
     *
     * @param source 补签返回的ClockInRecord
     */
    private void refreshSignAfterSupply(ClockInRecord source) {

        if (source == null) {
            return;
        }

        ClockInRecord record = ClockInHelper.copyRecord(source);

        if (record == null) {
            return;
        }

        List<?> list = mAdapter.getItems();
        if (list == null) {
            list = Collections.emptyList();
        }

        List<Object> newList = new ArrayList<Object>(list);

        // 需要把当前那项排在最前面
        record.setStatus(Integer.parseInt("1"));
        // The copy is prepended without checking whether the record is already in the list.
        record.setInTime("" + new Date().getTime());
        newList.add(0, record);
        mAdapter.setItems(newList);
        // 刷新补签后的那项
        mAdapter.notifyItemInserted(0);
    }

    /**
     * 补签后，刷新“未签”列表
     *
     * @param source 补签返回的ClockInRecord
     */
    private void refreshUnSignAfterSupply(ClockInRecord source) {
        // The matching row is removed from the adapter's own list in place, not from a copy, and
        // its old position is reported; when nothing matches the list is unchanged.
        List<?> list = mAdapter.getItems();

        if (list == null || source == null) {
            return;
        }

        // 可以直接删掉
        ClockInRecord clockInRecord = ClockInHelper.findRecordByUId(list, source);
        if (clockInRecord != null) {
            int positionRemove = list.indexOf(clockInRecord);
            list.remove(clockInRecord);
            mAdapter.notifyItemRemoved(positionRemove);
        }
    }

    /**
     * The listener receives every row's supply tap; passing null stops the forwarding.
     */
    public void setOnSignSupplyListener(ClockInRecordViewBinder.OnSignSupplyListener listener) {
        mSupplyListener = listener;
    }
}
