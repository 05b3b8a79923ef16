/*
 * Shows a paged list of the activities the user applied to, filtered by the tab status passed in
 * at creation. onCreateView builds and wires the view once, registers binders for activity rows
 * and a trailing loading footer, observes the list and response LiveData of mFragmentVM, then
 * requests offset 0. Each loaded page is appended to one shared list that both the adapter and
 * mRecyclerListLiveData hold, followed by a single footer entry. mRecycleViewStatus decides
 * whether scrolling to the bottom may fetch the next offset. Exit and cancel actions confirm in a
 * dialog and then call mActivityVM; onExitAppliedActCallback drops a matching row from the shared
 * list.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.annotation.SuppressLint;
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
import com.nd.ent.EntSkinUtil;
import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.MyAppliedActItemViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.MyAppliedActivityViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.MyAppliedListViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的活动
 */
public class MyAppliedActListFragment extends BasicFragment implements MyAppliedActItemViewBinder.MyAppliedItemClickListener {
    /**
     * Tag passed to DialogHelper.showLoadingDialog for the loading dialog shown while a cancel
     * request runs.
     */
    public static final String CANCELING_DIA_TAG = "cancelingDialogTag";
    /**
     * Tag passed to DialogHelper.showLoadingDialog for the loading dialog shown while an exit
     * request runs.
     */
    public static final String EXITING_DIA_TAG = "exitingDialogTag";
    private View mRootView;
    private MultiTypeAdapter mActListAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NDEmptyView mNDEmptyView;

    /**
     * The one footer object kept at the end of the list; its title is set to the loading text
     * while a next page loads and is cleared otherwise.
     */
    private ListLoadingMore mLoadingMore;
    //活动状态
    private int mTabStatus;

    private MyAppliedActivityViewModel mActivityVM;
    private MyAppliedListViewModel mFragmentVM;

    /**
     * 底部列表状态 1：加载中 2：无更多数据 3：loading成功
     */
    private int mRecycleViewStatus;

    public MyAppliedActListFragment() {
        // Boolean.FALSE unboxes to false, so the print never runs; the statement only references
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * @param bizContextId bizContextId
     * @param status 活动状态
     * @return 返回可显示的Fragment
     */
    public static MyAppliedActListFragment newInstance(String bizContextId, int status) {
        Bundle args = new Bundle();
        // Stored under "status" and read back into mTabStatus by the setArguments override below.
        args.putInt("status", status);
        args.putString("bizContextId", bizContextId);
        MyAppliedActListFragment fragment = new MyAppliedActListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // Read as soon as arguments are set, so mTabStatus is ready before onCreateView; if
            // the key is absent, Bundle.getInt gives 0.
            mTabStatus = args.getInt("status");
        }
    }

    @SuppressLint("PrivateResource")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call; later calls return the cached
        // view without reloading the list.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_swipe_act_list, container, false);
            RecyclerView mRecyclerView = mRootView.findViewById(R.id.rv_my_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);

            mSwipeRefreshLayout = mRootView.findViewById(R.id.srl_my_list);
            mSwipeRefreshLayout.setColorSchemeColors(EntSkinUtil.getColor(getActivity(), R.color.color3));
            mSwipeRefreshLayout.setOnRefreshListener(() -> refreshingActList());
            NestedScrollView mNestedScrollView = mRootView.findViewById(R.id.nsv_my_list);
            // loadMore is handed to loadMoreActList, which ignores the call unless the last page
            // was full (status 3).
            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void loadMore() {
                    loadMoreActList();
                }
            });
            mNDEmptyView = mRootView.findViewById(R.id.empty_view_my_list);
            mActivityVM = getViewModel(MyAppliedActivityViewModel.class);
            mFragmentVM = getFragmentViewModel(MyAppliedListViewModel.class);

            mActListAdapter = new MultiTypeAdapter();

            MyAppliedActItemViewBinder itemViewBinder = new MyAppliedActItemViewBinder();
            itemViewBinder.setActBtnClickListener(this);
            // Activity rows and the footer each get their own binder, so the list can mix both
            // types.
            mActListAdapter.register(ActivityEntity.class, itemViewBinder);
            mActListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
            mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));

            mRecyclerView.setAdapter(mActListAdapter);

            // Observers are attached before the first request below.
            initLiveDataObserver();

            // Passing true shows the empty view's progress state; a swipe refresh passes false and
            // relies on the refresh indicator instead.
            loadFirstActList(true);
        }
        return mRootView;
    }

    @Override
    public void onExitApplied(ActivityEntity entity) {
        // 无退出权限时，显示tip
        if (RBACHelper.hasRbac(mBizContextId, "com.nd.social.activitypro.quitAct")) {
            // After the user confirms, a non-cancelable loading dialog tagged EXITING_DIA_TAG is
            // shown, then exitApply is called with the entity.
            DialogHelper.showExitActDialog(getActivity(), () -> {
                // 退出活动
                DialogHelper.showLoadingDialog(getActivity(), EXITING_DIA_TAG, getString(R.string.act_dialog_message_exiting), false);
                mActivityVM.exitApply(mBizContextId, entity);
            });
        } else {
            ToastUtil.show(getActivity(), R.string.act_rbac_no_auth);
        }
    }

    @Override
    public void onCancelApplied(ActivityEntity entity) {
        //取消中
        DialogHelper.showCancelApplyDialog(getActivity(), () -> {
            // After confirmation, a loading dialog tagged CANCELING_DIA_TAG is shown; it uses the
            // same message string as the exit flow.
            DialogHelper.showLoadingDialog(getActivity(), CANCELING_DIA_TAG, getString(R.string.act_dialog_message_exiting), false);
            mActivityVM.cancelApply(mBizContextId, entity);
        });
    }

    @Override
    public void onDetailActivity(String activityId) {
        // Opens the detail screen with request code 1.
        ActivityDetailActivity.startDetailActivityForResult(getActivity(), mBizContextId, activityId, 1);
    }

    public void refreshingActList() {
        loadFirstActList(false);
    }

    //加载活动列表
    public void loadFirstActList(boolean init) {
        if (init) {
            mNDEmptyView.showProgress();
        }

        // The status LiveData is seeded with the tab status only when it has no value yet.
        if (mFragmentVM.mStatusLiveData.getValue() == null) {
            mFragmentVM.mStatusLiveData.setValue(mTabStatus);
        }

        // The list is cleared in place; after the first bind the adapter holds this same list, so
        // it shows zero items until the reload arrives. That empty adapter is also what makes
        // bindActList hand the list over again.
        if (mFragmentVM.mRecyclerListLiveData.getValue() != null) {
            mFragmentVM.mRecyclerListLiveData.getValue().clear();
            mActListAdapter.notifyDataSetChanged();
        }
        //加载我的活动
        mFragmentVM.loadMyAppliedList(mBizContextId, 0);
    }

    private void loadMoreActList() {
        // Only status 3 (last page was full, no load running) allows paging; setting it to 1 below
        // blocks repeat calls until a response arrives.
        if (mRecycleViewStatus == 3) {
            List<Object> objectList = mFragmentVM.mRecyclerListLiveData.getValue();
            if (objectList != null) {
                mRecycleViewStatus = 1;
                mLoadingMore.setTitle(getString(R.string.act_loading));
                // The footer is the last entry, so this index refreshes it with the loading title.
                mActListAdapter.notifyItemChanged(objectList.size() - 1);
                // The offset is the number of activity rows, excluding the footer; for example, 20
                // rows plus the footer gives size 21 and offset 20.
                mFragmentVM.loadMyAppliedList(mBizContextId, objectList.size() - 1);
            }
        }
    }

    //注册参与活动监听
    private void initLiveDataObserver() {
        if (getActivity() != null) {
            // 绑定列表
            mFragmentVM.mMyAppliedListLiveData.observe(this, this::bindActList);
            // 失败错误提示
            mFragmentVM.mLoadListResponseLiveData.observe(this, response -> errorInfoObserver(response));
        }
    }

    //失败错误信息
    private void errorInfoObserver(BasicViewModel.Response response) {
        // Every response, success or not, stops the swipe-refresh indicator.
        mSwipeRefreshLayout.setRefreshing(false);
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
            // A failed next page reopens paging, so the next scroll to the bottom retries it.
            if (mRecycleViewStatus == 1) {
                mRecycleViewStatus = 3;
                // The footer's loading title is cleared while the status returns to 3.
                mLoadingMore.setTitle("");
                if (mActListAdapter.getItemCount() > 0) {
                    mActListAdapter.notifyItemChanged(mActListAdapter.getItemCount() - 1);
                }
            }
            // A failed load with no rows at all falls back to the empty view.
            if (mActListAdapter.getItemCount() == 0) {
                mNDEmptyView.showEmpty();
            }
        }
    }

    public void onExitAppliedActCallback(ActivityEntity entity) {
        // 状态为-2的页或与活动状态相同的页 进行列表删除刷新
        if (entity == null || !(mTabStatus == -2 || mTabStatus == entity.getActStatus()) || StringUtil.isEmpty(entity.getId())) {
            return;
        }

        if (mFragmentVM == null || mFragmentVM.mRecyclerListLiveData == null) {
            return;
        }
        // 列表中有此活动，删除刷新列表
        List<Object> list = mFragmentVM.mRecyclerListLiveData.getValue();
        if (list == null || list.isEmpty()) {
            return;
        }
        // Only the first row with a matching id is removed; since the adapter shares this list,
        // index i is also the adapter position.
        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            if (object instanceof ActivityEntity) {
                if (((ActivityEntity) object).getId().equals(entity.getId())) {
                    list.remove(i);
                    mActListAdapter.notifyItemRemoved(i);
                    // A size of 1 means only the footer remains; for example, one row plus the
                    // footer drops from 2 to 1, so the empty view is shown.
                    if (list.size() == 1) {
                        mNDEmptyView.showEmpty();
                    }
                    break;
                }
            }
        }
    }

    //绑定成功后数据填充
    private void bindActList(List<ActivityEntity> actList) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null page shows the empty view only when nothing is displayed yet.
        if (actList == null) {
            if (mActListAdapter.getItemCount() == 0) {
                mNDEmptyView.showEmpty();
            }
        } else {
            List<Object> recyclerDataList = null;
            if (mFragmentVM.mRecyclerListLiveData != null) {
                recyclerDataList = mFragmentVM.mRecyclerListLiveData.getValue();
            }
            if (recyclerDataList == null) {
                recyclerDataList = new ArrayList<>();
            }

            // An empty first page still stores the list in the LiveData, so later loads append to
            // the same object.
            if (actList.isEmpty() && mActListAdapter.getItemCount() == 0) {
                mFragmentVM.mRecyclerListLiveData.setValue(recyclerDataList);
                mNDEmptyView.showEmpty();
            } else {
                mNDEmptyView.showContent();
                // The footer is taken out before appending, so exactly one footer stays last;
                // after removal the size equals its old index, for example 21 becomes 20.
                if (recyclerDataList.contains(mLoadingMore)) {
                    recyclerDataList.remove(mLoadingMore);
                    mActListAdapter.notifyItemRemoved(recyclerDataList.size());
                }
                recyclerDataList.addAll(actList);
                mLoadingMore.setTitle("");
                recyclerDataList.add(mLoadingMore);

                // On the first bind the list is handed to both the adapter and the LiveData; after
                // that the same list is changed in place and only a notify is needed.
                if (mActListAdapter.getItemCount() == 0) {
                    mActListAdapter.setItems(recyclerDataList);
                    mFragmentVM.mRecyclerListLiveData.setValue(recyclerDataList);
                    mActListAdapter.notifyDataSetChanged();
                } else {
                    mActListAdapter.notifyDataSetChanged();
                }

                // A page of fewer than 20 items marks the end (status 2), so a page of 7 stops
                // paging; a full page of 20 sets status 3 and allows another load.
                if (actList.size() < 20) {
                    mRecycleViewStatus = 2;
                    mLoadingMore.setTitle("");
                    mActListAdapter.notifyItemChanged(recyclerDataList.size() - 1);
                } else {
                    mRecycleViewStatus = 3;
                }
            }
        }
    }
}
