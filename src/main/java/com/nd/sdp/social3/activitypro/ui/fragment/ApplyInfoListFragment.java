/*
 * Shows a paged list of apply infos for one business context, filtered by a status read from the
 * fragment arguments, inside a swipe-to-refresh layout and a nested scroll view. loadFirstActList
 * and loadMoreActList ask the fragment's list view model for a page at an offset. The replies
 * arrive through LiveData observers: bindApplyInfoList appends the rows plus one trailing
 * loading-more row to the list held in recyclerDataListLD, and bindError handles failures. That
 * list is the same object the adapter displays, so in-place edits must be followed by adapter
 * notifications. mRecycleViewStatus gates paging. Pass, reject and detail-approval results from
 * the shared activity view model move the checked rows: they are removed from the pending tab
 * (status 1) and prepended on the tab whose status matches their new one.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Observer;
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
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntSkinUtil;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.ApplyInfoDetailActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ApplyInfoRejectActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.ApplyInfoItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.ApplyInfoActivityViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.ApplyInfoListViewModel;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements the detail listener so each row binder can call back into gotoDetail with the tapped
 * row.
 */
@SuppressWarnings({"unchecked", "rawtypes", "unused"})
public class ApplyInfoListFragment extends BasicFragment implements ApplyInfoItemViewBinder.GotoApplyDetailListener {

    // The inflated view is cached, so onCreateView builds the list, registers observers and loads
    // the first page only once per fragment instance.
    private View mRootView;
    private LinearLayout mEmptyView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private static final String SUBMIT_DIALOG_TAG = "submitDialogTag";

    /**
     * 列表状态
     * 0、还没请求
     * 1、在请求数据
     * 2、已经没数据啦
     * 3、可以继续分页
     */
    private int mRecycleViewStatus;
    // A single footer object kept as the last list element; contains and remove find it by
    // identity. Its title shows the loading text while a next page is requested and is blank
    // otherwise.
    private ListLoadingMore mLoadingMore;
    private MultiTypeAdapter mListAdapter;
    private ApplyInfoListViewModel mApplyInfoViewModel;
    private ApplyInfoActivityViewModel mActivityViewModel;

    // The status filter taken from the arguments: 1 is the pending tab, and 2 and 3 are the
    // statuses that a pass and a reject set on the rows.
    private int mApplyInfoStatus;

    // The status goes under the "status" key, which setArguments reads back into mApplyInfoStatus.
    public static ApplyInfoListFragment newInstance(String bizContextId, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("bizContextId", bizContextId);
        bundle.putInt("status", type);

        ApplyInfoListFragment applyInfoListFragment = new ApplyInfoListFragment();
        applyInfoListFragment.setArguments(bundle);
        return applyInfoListFragment;
    }


    // Capturing the status here makes it available before onCreateView decides whether to show the
    // approve menu; with null arguments it stays 0.
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mApplyInfoStatus = args.getInt("status");
        }
    }

    @SuppressLint("PrivateResource")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_apply_info_list, container, false);

            mRecyclerView = mRootView.findViewById(R.id.rv_my_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            // RecyclerView 在 NestedScrollView 中的优化方案
            NestedScrollView mNestedScrollView = mRootView.findViewById(R.id.nsv_my_list);
            // A scroll to the bottom calls loadMoreActList, which ignores the call unless paging
            // is open.
            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    loadMoreActList();
                }
            });

            mSwipeRefreshLayout = mRootView.findViewById(R.id.srl_my_list);
            mSwipeRefreshLayout.setColorSchemeColors(
                    EntSkinUtil.getColor(getActivity(), R.color.color3));
            mSwipeRefreshLayout.setOnRefreshListener(()->{refreshingActList();});

            mEmptyView = mRootView.findViewById(R.id.empty_view);

            // Only the pending tab shows the pass and reject buttons.
            if (mApplyInfoStatus == 1) {
                mRootView.findViewById(R.id.layout_menu).setVisibility(View.VISIBLE);
                mRootView.findViewById(R.id.tv_pass).setOnClickListener(v -> approvePass());
                mRootView.findViewById(R.id.tv_reject).setOnClickListener(v -> approveReject());
            }

            mApplyInfoViewModel = getFragmentViewModel(ApplyInfoListViewModel.class);
            mActivityViewModel = getViewModel(ApplyInfoActivityViewModel.class);

            mListAdapter = new MultiTypeAdapter();
            // The binder gets the activity view model, whose checkedApplyInfoList is the selection
            // that approvePass and approveReject read.
            ApplyInfoItemViewBinder itemBinder = new ApplyInfoItemViewBinder(mActivityViewModel);
            itemBinder.setGotoDetailListener(this);
            mListAdapter.register(ApplyInfo.class, itemBinder);

            mListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
            mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));

            mRecyclerView.setAdapter(mListAdapter);

            // 初始化 LiveData 数据监听
            initLiveDataObserver();
            // The first load passes true so the refresh spinner shows while the first page is
            // fetched.
            loadFirstActList(true);
        }
        return mRootView;
    }

    @Override
    public void gotoDetail(String applyId, ApplyInfo applyInfo, ApplyTemplate applyTemplate) {
        ApplyInfoDetailActivity.start(mBizContextId, applyId, applyInfo, applyTemplate, 2, getActivity());
    }

    // With no checked rows it only shows a toast. Otherwise it confirms first, then shows a
    // loading dialog under SUBMIT_DIALOG_TAG, which bindPassResult dismisses.
    private void approvePass() {
        if (mActivityViewModel.checkedApplyInfoList == null || mActivityViewModel.checkedApplyInfoList.isEmpty()) {
            ToastUtil.show(getActivity(), R.string.act_apply_info_select_approve_user);
            return;
        }
        DialogHelper.showApplyInfoApproveDialog(getActivity(), () -> {
            DialogHelper.showLoadingDialog(getActivity(), SUBMIT_DIALOG_TAG, getString(R.string.act_apply_info_submit_approve_ing), false);
            mActivityViewModel.passApplyInfoList(mBizContextId);
        });
    }

    // Rejection shows no loading dialog here; it opens the reject screen with the checked rows,
    // and the outcome returns through rejectResponseLD.
    private void approveReject() {
        if (mActivityViewModel.checkedApplyInfoList == null || mActivityViewModel.checkedApplyInfoList.isEmpty()) {
            ToastUtil.show(getActivity(), R.string.act_apply_info_select_approve_user);
            return;
        }
        ApplyInfoRejectActivity.start(mBizContextId, mActivityViewModel.applyId, mActivityViewModel.checkedApplyInfoList, 1, getActivity());
    }

    // Clears the shared list in place, which also empties the adapter's items, and then requests
    // offset 0.
    public void loadFirstActList(boolean isSwipe) {
        if (isSwipe) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        // 清空列表
        if (mApplyInfoViewModel.recyclerDataListLD.getValue() != null)
            mApplyInfoViewModel.recyclerDataListLD.getValue().clear();

        mApplyInfoViewModel.loadApplyInfoList(mBizContextId, mActivityViewModel.applyId, mApplyInfoStatus, 0);
    }

    /**
     * 上啦获取更多活动数据
     */
    private void loadMoreActList() {
        // Status 3 is the only state that allows a next page. This skips the request while one is
        // running (1), after the last page (2) and before the first page (0).
        if (mRecycleViewStatus != 3) {
            return;
        }
        List<Object> objectList = mApplyInfoViewModel.recyclerDataListLD.getValue();
        if (objectList == null) {
            return;
        }
        // 加载更多请求状态置为请求中
        mRecycleViewStatus = 1;
        mLoadingMore.setTitle(getString(R.string.act_loading));
        // The footer is the last element, so this redraws it with the loading title.
        mListAdapter.notifyItemChanged(objectList.size() - 1);
        // The offset excludes the footer: 20 rows plus the footer give a size of 21, so offset 20
        // is requested.
        mApplyInfoViewModel.loadApplyInfoList(mBizContextId, mActivityViewModel.applyId, mApplyInfoStatus, objectList.size() - 1);
    }

    /**
     * 初始化数据监听
     */
    private void initLiveDataObserver() {
        if (getActivity() == null) {
            return;
        }
        // 报名列表数据返回
        mApplyInfoViewModel.applyInfoListLD.observe(this, (Observer<List<ApplyInfo>>) applyInfoList -> bindApplyInfoList(applyInfoList));

        mApplyInfoViewModel.nameLiveData.observe(getActivity(), (Observer<List<ApplyInfo>>) list -> {
            bindNames(list);
        });

        // 报名列表请求返回
        mApplyInfoViewModel.applyInfoListResponseLD.observe(this, (Observer<BasicViewModel.Response>) response -> bindError(response));

        mActivityViewModel.passResponseLD.observe(getActivity(), (Observer<BasicViewModel.Response>) response -> bindPassResult(response));
        mActivityViewModel.rejectResponseLD.observe(getActivity(), (Observer<BasicViewModel.Response>) response -> bindRejectResult(response));

        mActivityViewModel.detailApproveLD.observe(getActivity(), (Observer<ApplyInfo>) info -> bindDetailApproveResult(info));
    }

    // The loading dialog is dismissed on success and on failure alike; only success shows the
    // toast.
    private void bindPassResult(BasicViewModel.Response response) {
        DialogHelper.dismissLoadingDialog(getActivity(), SUBMIT_DIALOG_TAG);
        if (response.isSuccess()) {
            ToastUtil.show(getActivity(), R.string.act_apply_info_approve_success);
        }
        bindApproveResult(2, response);
    }

    private void bindRejectResult(BasicViewModel.Response response) {
        bindApproveResult(3, response);
    }

    // On success every checked row is given the new status. On the pending tab the rows are
    // removed; on the tab matching that status they are prepended and the selection is cleared.
    // For example, a pass sets the rows to 2, removes them from tab 1 and inserts them on tab 2.
    // Failure only shows the message.
    private void bindApproveResult(int status, BasicViewModel.Response response) {
        if (response.isSuccess()) {
            ArrayList<ApplyInfo> approveList = mActivityViewModel.checkedApplyInfoList;
            if (approveList != null) {
                for (ApplyInfo applyInfo : approveList) {
                    applyInfo.setStatus(status);
                }
                if (mApplyInfoStatus == status) {
                    addApprovedList(approveList);
                    mActivityViewModel.checkedApplyInfoList.clear();
                } else if (mApplyInfoStatus == 1) {  // 等待审核
                    removeApprovedList(approveList);
                }
            }
        } else {
            ToastUtil.show(getActivity(), response.getMessage());
        }
    }

    // Refreshes the range that is taken to be the last loaded page just before the footer. For
    // example, with 40 rows plus the footer (size 41) and 20 names, positions 20 to 39 are
    // redrawn.
    private void bindNames(List<ApplyInfo> list) {
        if (mListAdapter == null) {
            return;
        }
        List<Object> recyclerDataList = null;
        if (mApplyInfoViewModel.recyclerDataListLD != null) {
            recyclerDataList = mApplyInfoViewModel.recyclerDataListLD.getValue();
        }
        if (recyclerDataList != null) {
            mListAdapter.notifyItemRangeChanged(recyclerDataList.size() - list.size() - 1, list.size());
        }
    }

    // Handles a single approval made on the detail screen, using the same remove or prepend rule
    // as a batch.
    private void bindDetailApproveResult(ApplyInfo info) {
        ArrayList<ApplyInfo> list = new ArrayList<>(1);
        list.add(info);
        if (mApplyInfoStatus == 1){
            removeApprovedList(list);
        } else if (mApplyInfoStatus == info.getStatus()) {
            addApprovedList(list);
        }
    }

    // An empty list goes through bindApplyInfoList so that the adapter gets its items and the
    // footer. Otherwise the rows are inserted at the top and the list is made visible again.
    private void addApprovedList(List<ApplyInfo> approveList) {
        List<Object> list = mApplyInfoViewModel.recyclerDataListLD.getValue();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (approveList == null || approveList.isEmpty()) {
            return;
        }
        if (list.isEmpty()) {
            bindApplyInfoList(approveList);
        } else {
            list.addAll(0, approveList);
            mListAdapter.notifyItemRangeInserted(0, approveList.size());
            showContent();
        }
    }

    // Rows are matched by id, and every matching row is removed. The whole adapter is then redrawn
    // because the removed positions are scattered.
    private void removeApprovedList(List<ApplyInfo> approveList) {
        if (mApplyInfoStatus != 1 || mApplyInfoViewModel == null) {
            return;
        }
        List<Object> list = mApplyInfoViewModel.recyclerDataListLD.getValue();
        if (list == null || list.isEmpty() || approveList == null || approveList.isEmpty()) {
            return;
        }
        for (ApplyInfo applyInfo : approveList) {
            Iterator<Object> iterator = list.iterator();
            while (iterator.hasNext()) {
                Object ob = iterator.next();
                if (ob instanceof ApplyInfo && ((ApplyInfo) ob).getId().equals(applyInfo.getId())) {
                    iterator.remove();
                }
            }
        }
        mListAdapter.notifyDataSetChanged();
        // 只剩加载更多项
        if (list.size() == 1) {
            showEmpty();
        }
    }

    /**
     * 获取最新活动
     */
    public void refreshingActList() {
        if (mApplyInfoViewModel.recyclerDataListLD.getValue() != null) {
            mApplyInfoViewModel.recyclerDataListLD.getValue().clear();
            mListAdapter.notifyDataSetChanged();
        }
        loadFirstActList(false);
    }

    private void showEmpty() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    private void showContent() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    private void bindError(BasicViewModel.Response response) {
        // The spinner stops for every response, including successes.
        mSwipeRefreshLayout.setRefreshing(false);
        if (!response.isSuccess()) {
            // A failed next page reopens paging, so the next scroll to the bottom retries it.
            if (mRecycleViewStatus == 1) {
                mRecycleViewStatus = 3;
                mLoadingMore.setTitle("");
                if (mListAdapter.getItemCount() > 0) {
                    mListAdapter.notifyItemChanged(mListAdapter.getItemCount() - 1);
                }
            }
            // 加载失败
            if (mApplyInfoViewModel.recyclerDataListLD.getValue() == null ||
                    mApplyInfoViewModel.recyclerDataListLD.getValue().isEmpty()) {
                // 显示网络加载失败
                showEmpty();
            }
            ToastUtil.show(getActivity(), response.getMessage());
        }
    }

    // A null page means the load failed, and the empty view is shown only if nothing is displayed
    // yet.
    private void bindApplyInfoList(List<ApplyInfo> applyInfoList) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (applyInfoList == null) {
            // 加载失败
            if (mListAdapter.getItemCount() == 0) {
                // 显示网络加载失败
                showEmpty();
            }
        } else {
            List<Object> objectList = null;
            if (mApplyInfoViewModel.recyclerDataListLD != null) {
                objectList = mApplyInfoViewModel.recyclerDataListLD.getValue();
            }
            if (objectList == null) {
                objectList = new ArrayList<>();
            }
            // An empty first page still publishes a list, so later additions and loadMoreActList
            // find a non-null value.
            if (applyInfoList.isEmpty() && mListAdapter.getItemCount() == 0) {
                // 显示暂无内容
                showEmpty();
                mApplyInfoViewModel.recyclerDataListLD.setValue(objectList);
            } else {
                // 显示列表
                showContent();
                // The footer is taken out before appending so that it stays last. Its old index
                // equals the list size after removal.
                if (objectList.contains(mLoadingMore)) {
                    objectList.remove(mLoadingMore);
                    mListAdapter.notifyItemRemoved(objectList.size());
                }
                objectList.addAll(applyInfoList);
                mLoadingMore.setTitle("");
                objectList.add(mLoadingMore);
                // The first delivery hands the same list to the adapter and to the LiveData, so
                // later in-place edits are seen by both.
                if (mListAdapter.getItemCount() == 0) {
                    mListAdapter.setItems(objectList);
                    mApplyInfoViewModel.recyclerDataListLD.setValue(objectList);
                    mListAdapter.notifyDataSetChanged();
                } else {
                    mListAdapter.notifyDataSetChanged();
                }

                // A page shorter than 20 is treated as the last page and closes paging. For
                // example, pages of 20 and then 7 leave status 2, while a full page of 20 leaves
                // status 3 and allows the next scroll to load more.
                if (applyInfoList.size() < 20) {
                    mRecycleViewStatus = 2;
                    mLoadingMore.setTitle("");
                    mListAdapter.notifyItemChanged(objectList.size() - 1);
                } else {
                    mRecycleViewStatus = 3;
                }
            }
        }
    }
}
