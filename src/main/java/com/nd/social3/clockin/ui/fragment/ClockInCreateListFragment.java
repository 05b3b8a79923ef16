/*
 * Shows a paged list of clock-ins in a RecyclerView, with pull-to-refresh, loading more on scroll,
 * and per-item menu actions to save a QR code, edit or delete. refresh and onLoadMore ask
 * ClockInCreateListViewModel for a page at a given offset. Each response reaches onBindList
 * through mLoadClockInResponse, which merges the page into the adapter and keeps a trailing
 * LoadingMoreModel and mRecycleViewStatus in step. Edits return through onActivityResult to
 * refreshItem, and deletes go through a one-shot observer to removeItem. In search mode nothing
 * loads until search is called.
 */
package com.nd.social3.clockin.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.social3.clockin.BasicFragment;
import com.nd.social3.clockin.BasicViewModel;
import com.nd.social3.clockin.helper.ClockInHelper;
import com.nd.social3.clockin.helper.DialogHelper;
import com.nd.social3.clockin.helper.ToastUtil;
import com.nd.social3.clockin.model.LoadingMoreModel;
import com.nd.social3.clockin.sdk.entity.ClockIn;
import com.nd.social3.clockin.ui.NestScrollViewScrollListener;
import com.nd.social3.clockin.ui.activity.ClockInCreateActivity;
import com.nd.social3.clockin.ui.adapter.ClockInViewBinder;
import com.nd.social3.clockin.ui.adapter.LoadingMoreViewBinder;
import com.nd.social3.clockin.view.dialog.ProgressDialog;
import com.nd.social3.clockin.viewmodel.ClockInCreateListViewModel;
import com.nd.social3.clockin.viewmodel.ClockInDetailViewModel;
import com.nd.social3.clockin.viewmodel.PagingResult;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClockInCreateListFragment extends BasicFragment {

    /**
     * MODE_NORMAL loads the first page as soon as the view is built, while MODE_SEARCH waits for
     * search() and shows a different empty-state text.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SEARCH = 1;
    private static final String KEY_MODE = "mode";

    public static final int REQUEST_CODE_CLOCK_IN_EDIT = 1;

    /**
     * Only bizContextId is stored, so the overridden setArguments finds no mode key and getInt
     * returns 0, which is MODE_NORMAL.
     */
    public static ClockInCreateListFragment newInstance(String bizContextId) {

        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        ClockInCreateListFragment fragment = new ClockInCreateListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private int mMode = MODE_NORMAL;

    /**
     * The mode is read at the moment arguments are set, so it is already known when onCreateView
     * checks it.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);

        if (args != null) {
            mMode = args.getInt(KEY_MODE);
        }
    }

    /**
     * Stores only the mode, with no bizContextId argument.
     */
    public static ClockInCreateListFragment newFragment (int mode) {
        ClockInCreateListFragment fragment = new ClockInCreateListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MODE, mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Cached by onCreateView, so a recreated view reuses the same layout, adapter and observers
     * instead of registering them again.
     */
    private View mRootView;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private ClockInCreateListViewModel mVm;
    private ClockInDetailViewModel mDetailVm;

    private MultiTypeAdapter mAdapter;
    private LoadingMoreModel mLoadingMore;
    // paging state: 1 = loading, 2 = no more data, 3 = can load more
    private int mRecycleViewStatus;

    private NDEmptyView mEmptyView;

    private ProgressDialog mLoadingProgress;

    private ClockInViewBinder.OnItemMenuSelectListener mItemMenuClickListener = new ClockInViewBinder.OnItemMenuSelectListener() {

        @Override
        public void onSaveQRCode(ClockIn clockIn) {
            getQRCodeBitmap(clockIn);
        }

        @Override
        public void onEdit(ClockIn clockIn) {
            // The request code brings the edit result back to this fragment's onActivityResult,
            // which then updates the edited row in place.
            ClockInCreateActivity.startEditClockIn(mBizContextId,
                    ClockInCreateListFragment.this, clockIn.getClockId(), REQUEST_CODE_CLOCK_IN_EDIT);
        }

        @Override
        public void onDelete(ClockIn clockIn) {
            // doDelete is handed to the dialog as a callback and is not called directly here.
            DialogHelper.showDeleteClockInDialog(getActivity(), () -> doDelete(clockIn));
        }
    };

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.clockin_fragment_clockin_create_list, container, false);
            mVm = this.getViewModel(ClockInCreateListViewModel.class);
            mDetailVm = this.getViewModel(ClockInDetailViewModel.class);
            mEmptyView = (NDEmptyView) mRootView.findViewById(R.id.empty_view);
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
                    ClockInCreateListFragment.this.onLoadMore();
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            mAdapter = new MultiTypeAdapter();
            ClockInViewBinder clockInBinder = new ClockInViewBinder();
            clockInBinder.setBizContextId(mBizContextId);
            clockInBinder.setOnItemMenuSelectListener(mItemMenuClickListener);
            mAdapter.register(ClockIn.class, clockInBinder);
            mAdapter.register(LoadingMoreModel.class, new LoadingMoreViewBinder());
            mLoadingMore = new LoadingMoreModel(getString(R.string.clockin_common_loading));
            mRecyclerView.setAdapter(mAdapter);

            // Observes with the fragment as lifecycle owner, so responses arrive only while the
            // fragment is started and stop once it is destroyed.
            mVm.mLoadClockInResponse.observe(this, (response) -> {
                // Runs on failure as well as success, so the pull-to-refresh spinner never stays
                // on.
                mSwipeRefreshLayout.setRefreshing(false);
                if (response.isSuccess()) {
                    PagingResult<ClockIn> result = (PagingResult<ClockIn>) response.getData();
                    onBindList(result);
                } else {
                    // A failed load-more drops back to 3 (can load more), so the next scroll can
                    // retry the same offset.
                    if (mRecycleViewStatus == 1) {
                        mRecycleViewStatus = 3;
                    }
                    // The system error text is only a fallback for when the response carries no
                    // message of its own.
                    String doubaoeTips = getResources().getString(R.string.clockin_common_error_system);
                    if (!StringUtil.isEmpty(response.getMessage())) {
                        doubaoeTips = response.getMessage();
                    }
                    ToastUtil.show(getActivity(), doubaoeTips);
                }
            });

            // Search mode skips this first load, so the list stays empty until search is called.
            if (mMode == MODE_NORMAL) {
                refresh();
            }
        }

        return mRootView;
    }

    private void onLoadMore() {

        if (mRecycleViewStatus != 3) {
            return;
        }

        // Set to loading before the request so further scroll callbacks return early. Only
        // onBindList, or a failed response, sets it back.
        mRecycleViewStatus = 1;

        // once a full page is shown, the trailing loading-more item is not counted in the offset
        int count = mAdapter.getItemCount();
        // With 5 items, 5 / 10 is 0 and the offset is 5. With 10 items plus the loading row, count
        // is 11, 11 / 10 is 1 and the offset is 10.
        int offset = count / 10 == 0 ? count : count - 1;
        mVm.loadData(mBizContextId, offset);
    }

    private void refresh() {
        // Offset 0 makes onBindList replace the whole list instead of appending to it.
        mVm.loadData(mBizContextId, 0);
    }

    public void search(String keyword) {

        // The keyword is stored on the view model before the reload, which restarts from offset 0.
        mVm.mKeyword = keyword;
        refresh();
    }

    public void clear() {

        // mVm and mAdapter are both set in the same onCreateView block, so a non-null mVm means
        // the adapter exists too.
        if (mVm != null) {
            mAdapter.setItems(new ArrayList<>());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The status is set to 3 first and drops to 2 when the page is short. For example, with limit
     * 10 a page of 7 means there is no more data.
     */
    private void onBindList(PagingResult<ClockIn> result) {

        mRecycleViewStatus = 3;

        if (result != null) {

            List<ClockIn> resultList = result.items;
            int size = resultList != null ? resultList.size() : 0;
            int offset = result.offset;
            int limit = result.limit;

            if (size < limit) {
                mRecycleViewStatus = 2;
            }

            List<Object> newList = new ArrayList<>();

            // Offset 0 is a first page or a refresh, so it replaces whatever the adapter held.
            if (offset == 0) {
                if (size == 0) {
                    mAdapter.setItems(newList);
                    mAdapter.notifyDataSetChanged();
                    mEmptyView.showEmpty();
                } else {
                    // Jumps back to the top so a refreshed list is seen from its first item.
                    mRecyclerView.scrollToPosition(0);
                    mEmptyView.showContent();
                    newList.addAll(resultList);
                    // The loading row is added only after a full page, because a short page
                    // already means there is nothing more to load.
                    if (size >= limit) {
                        newList.add(mLoadingMore);
                    }

                    mAdapter.setItems(newList);
                    mAdapter.notifyDataSetChanged();
                }

            } else {
                // A later page is built on a copy of the current items, which normally end with
                // the loading row from the previous full page.
                mEmptyView.showContent();
                List<?> oldList = mAdapter.getItems();
                if (oldList != null) {
                    newList.addAll(oldList);
                }
                int oldSize = newList.size();

                if (size == 0) {
                    // An empty page removes only the last item, taken to be the loading row, and
                    // leaves every earlier row as it is.
                    newList.remove(oldSize - 1);
                    mAdapter.setItems(newList);
                    mAdapter.notifyItemRemoved(oldSize - 1);
                } else if (size < limit) {
                    int positionStart;
                    // remove last Loading- more
                    positionStart = oldSize - 1;
                    // The removal is skipped when the list holds a single item, so that item is
                    // kept and the new rows follow it.
                    if (oldSize > 1) {
                        newList.remove(oldSize - 1);
                        mAdapter.notifyItemRemoved(positionStart);
                    }
                    newList.addAll(resultList);
                    mAdapter.setItems(newList);
                    mAdapter.notifyItemRangeInserted(positionStart, size);
                } else {
                    // A full page goes in before the loading row, which stays last. For example,
                    // with oldSize 11 and 10 new items they fill positions 10 to 19 and the loader
                    // moves to 20.
                    int positionStart;
                    // insert new list before Load - more
                    positionStart = oldSize - 1;
                    newList.addAll(positionStart, resultList);
                    mAdapter.setItems(newList);
                    mAdapter.notifyItemRangeInserted(positionStart, size);
                }
            }
        }
    }

    /**
     * Works on a copy with the new item at index 0, leaving the paging status and the trailing
     * loading row as they are.
     */
    public void insertItemTop(ClockIn clockIn) {

        if (clockIn != null) {
            List<?> oldList = mAdapter.getItems();
            if (oldList == null) {
                oldList = Collections.emptyList();
            }
            List<Object> newList = new ArrayList<>(oldList);

            newList.add(0, clockIn);

            mAdapter.setItems(newList);
            mAdapter.notifyItemInserted(0);
            mEmptyView.showContent();
        }
    }

    private void removeItem(ClockIn clockIn) {

        if (clockIn != null) {

            List<?> list = mAdapter.getItems();

            if (list != null) {
                // indexOf matches by ClockIn.equals, so the item must equal the one held by the
                // adapter.
                int position = list.indexOf(clockIn);
                if (position >= 0) {
                    // This removes from the list returned by getItems itself, not from a copy as
                    // the other update methods do.
                    list.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }

                // The loading row counts toward the size, so the empty view appears only once no
                // item of any kind is left.
                if (list.size() == 0) {
                    mEmptyView.showEmpty();
                }
            }
        }
    }

    private void refreshItem(ClockIn clockIn) {

        if (clockIn != null) {

            List<?> list = mAdapter.getItems();
            // The entry is found with ClockInHelper.findClockInById, so the edited object does not
            // have to be the same instance as the listed one.
            ClockIn target = ClockInHelper.findClockInById(list, clockIn);

            if (target != null) {
                int position = list.indexOf(target);
                if (position >= 0) {
                    List<Object> newList = new ArrayList<Object>(list);
                    // The edited object replaces the old one in a copy, and only that row is
                    // rebound.
                    newList.set(position, clockIn);
                    mAdapter.setItems(newList);
                    mAdapter.notifyItemChanged(position);
                }
            }
        }
    }

    private void doDelete(ClockIn clockIn) {

        // A fresh observer is added for each delete and removed after the first result of this
        // delete, so repeated deletes do not pile up observers. The item is removed only when the
        // delete succeeded.
        final boolean[] armed = {false};
        // This observer uses the activity as its lifecycle owner, unlike the load observer, which
        // uses the fragment.
        mVm.mDeleteClockInResponse.observe(getActivity(), (result) -> {
            // armed is still false while observe registers, so a previous delete result replayed
            // during registration is ignored.
            if (!armed[0]) {
                return;
            }
            if (result.isSuccess()) {
                removeItem(clockIn);
            } else {
                String doubaoeTips = mContext.getString(R.string.clockin_common_error_system);
                if (!StringUtil.isEmpty(result.getMessage())) {
                    doubaoeTips = result.getMessage();
                }
                ToastUtil.show(mContext, doubaoeTips);
            }
            mVm.mDeleteClockInResponse.removeObservers(getActivity());
        });
        armed[0] = true;
        mVm.doDelete(mBizContextId, clockIn);
    }

    private void getQRCodeBitmap (ClockIn clockIn) {

        // Clears the observers from any earlier save, so one request triggers only one callback.
        mDetailVm.mGetQRCodeBitmapResponse.removeObservers(this);
        final boolean[] armed = {false};
        mDetailVm.mGetQRCodeBitmapResponse.observe(this, (response) -> {
            // This skips the value that LiveData may replay while the observer is being
            // registered, before the new request is sent.
            if (!armed[0]) {
                return;
            }

            dismissLoading();

            if (response.isSuccess()) {

                // On success the bitmap is read from mQrcodeBitmapLiveData, not from the response
                // object.
                onSaveQRCode();
            } else {

                String doubaoeTips = getResources().getString(R.string.clockin_common_error_system);
                if (!StringUtil.isEmpty(response.getMessage())) {
                    doubaoeTips = response.getMessage();
                }
                ToastUtil.show(mContext, doubaoeTips);
            }
        });
        armed[0] = true;
        mDetailVm.getQRCodeBitmap(clockIn.getClockId());
    }

    private void onSaveQRCode () {

        Bitmap bitmap = mDetailVm.mQrcodeBitmapLiveData.getValue();
        if (bitmap != null) {
            File file = ClockInHelper.saveQRCode(mContext, bitmap);
            // A toast with the saved path appears only when the file exists. A null bitmap or a
            // failed save ends quietly.
            if (file != null && file.exists()) {
                String tips = getResources().getString(R.string.clockin_detail_qrcode_save_success,
                        file.getAbsolutePath());
                ToastUtil.show(mContext, tips);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled edit, another request code or a missing Intent leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode ==REQUEST_CODE_CLOCK_IN_EDIT && data != null) {
            Serializable serializable = data.getSerializableExtra("clock_in");
            if (serializable != null) {
                refreshItem((ClockIn) serializable);
            }
        }

        // The parent is still called for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showLoading(@StringRes int id) {

        // Any dialog already showing is dismissed first, so no more than one progress dialog is
        // shown from this method.
        dismissLoading();
        mLoadingProgress = new ProgressDialog.Builder()
                .setMessage(id).build(mContext);
        mLoadingProgress.show();
    }

    private void dismissLoading() {

        // Dismisses only a dialog that is still showing. The reference is kept afterwards.
        if (mLoadingProgress != null && mLoadingProgress.isShowing()) {
            mLoadingProgress.dismiss();
        }
    }
}
