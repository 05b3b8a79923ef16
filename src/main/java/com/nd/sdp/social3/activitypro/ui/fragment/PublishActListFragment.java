/*
 * Shows one tab of the activities the user has published, filtered by a status passed in at
 * creation. The list lives in a RecyclerView fed by a fragment-scoped view model, while deletes go
 * through a view model shared with the host page. The view is built once; on creation it registers
 * observers and loads the first page from offset 0. Pull-to-refresh reloads from the start, and
 * scrolling the outer NestedScrollView requests the next page, gated by mRecycleViewStatus. Each
 * page is appended to one backing list that ends in a single loading-more footer row, and public
 * callbacks patch that list in place after a delete or edit.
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
import com.nd.ent.dialog.GeneralDialogFragment;
import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.DialogHelper;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.MyPublishActBtnClickListener;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.ui.activity.ActPublishActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ApplyInfoListActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.PublishActItemViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.PublishActListViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.PublishActivityViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.List;

public class PublishActListFragment extends BasicFragment implements MyPublishActBtnClickListener {
    /**
     * Tag of the loading dialog shown while a delete request runs.
     */
    public static final String DELETING_DIA_TAG = "deletingDialogTag";
    private PublishActListViewModel mFragmentVM;
    private PublishActivityViewModel mActivityVM;

    private View mRootView;
    private NDEmptyView mNDEmptyView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Activity status this tab lists, read from the "status" argument. Edited entities whose
     * status no longer matches are dropped from this tab, except in tabs -3 and -1, which only
     * update rows in place.
     */
    private int mTabStatus;
    private MultiTypeAdapter mActListAdapter;
    private ListLoadingMore mLoadingMore;
    /**
     * Only state 3 lets loadMoreActList start a request. bindActList sets 2 or 3 from the page
     * size, and a failed request moves 1 back to 3.
     */
    private int mRecycleViewStatus;//1：正在加载,2：已全部加载完成,3：可继续加载更多

    /**
     * Packs the tab status and business context into the arguments; setArguments below reads the
     * status back out at once.
     */
    public static PublishActListFragment newInstance(String bizContextId, int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        args.putString("bizContextId",bizContextId);
        PublishActListFragment fragment = new PublishActListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Captures the tab status as soon as arguments are attached; a missing "status" key yields 0.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            mTabStatus = args.getInt("status");
        }
    }

    @SuppressLint("PrivateResource")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is cached, so a second onCreateView returns the same view, adapter and
        // loaded rows without reloading.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_swipe_act_list, container, false);
            RecyclerView mRecyclerView= mRootView.findViewById(R.id.rv_my_list);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            mSwipeRefreshLayout = mRootView.findViewById(R.id.srl_my_list);
            mSwipeRefreshLayout.setColorSchemeColors(EntSkinUtil.getColor(getActivity(),R.color.color3));
            // Pull-to-refresh restarts from offset 0 without the full-screen progress.
            mSwipeRefreshLayout.setOnRefreshListener(this::refreshingActList);
            NestedScrollView mNestedScrollView= mRootView.findViewById(R.id.nsv_my_list);
            // The RecyclerView sits inside a NestedScrollView, so paging is driven by the outer
            // view's scroll; loadMoreActList ignores the call unless more data is known to exist.
            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView){
                @Override
                public void loadMore() {
                    loadMoreActList();
                }
            });
            mNDEmptyView = mRootView.findViewById(R.id.empty_view_my_list);

            mActivityVM = getViewModel(PublishActivityViewModel.class);//页面共享的viewModel，用于删除活动
            mFragmentVM = getFragmentViewModel(PublishActListViewModel.class);//当前Fragment自己的viewModel，用于加载活动列表
            mActListAdapter = new MultiTypeAdapter();
            PublishActItemViewBinder itemViewBinder=new PublishActItemViewBinder();
            itemViewBinder.setActBtnClickListener(this);
            // Two row types: activity rows, whose buttons call back into this fragment, and the
            // single loading-more footer.
            mActListAdapter.register(ActivityEntity.class, itemViewBinder);//ActivityEntity为活动列表的每一项数据实体
            mActListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
            // One footer instance is reused across pages; bindActList and errorInfoObserver find
            // and remove it by identity.
            mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));
            mRecyclerView.setAdapter(mActListAdapter);
            initLiveDataObserver();
            loadFirstActList(true);
        }
        return mRootView;
    }

    @Override
    public void onDeleteActivity(String activityId) {
        // Each action checks its own permission code; without it only a toast is shown.
        if (RBACHelper.hasRbac(mBizContextId,"com.nd.social.activitypro.deleteAct")) {
            DialogHelper.showActivityDeleteDialog(getActivity(), new GeneralDialogFragment.OnPositiveButtonClickListener() {
                @Override
                public void onPositionButtonClick() {
                    // Nothing here dismisses the dialog or updates the list; the row is removed
                    // only when onDeleteActCallback is called with the id.
                    DialogHelper.showLoadingDialog(getActivity(), DELETING_DIA_TAG, getString(R.string.act_dialog_message_activity_deleting), false);
                    mActivityVM.deleteActivity(mBizContextId, activityId);
                }
            });
        }else{
            ToastUtil.show(getActivity(),R.string.act_rbac_no_auth);
        }
    }

    @Override
    public void onEditActivity(String activityId) {
        if (RBACHelper.hasRbac(mBizContextId,"com.nd.social.activitypro.editAct")) {
            ActPublishActivity.startEditActivityForResult(getActivity(), mBizContextId, activityId, 1);
        }else{
            ToastUtil.show(getActivity(),R.string.act_rbac_no_auth);
        }
    }

    @Override
    public void onSignUpApprove(String applyId, String applyTemplateId) {
        if (RBACHelper.hasRbac(mBizContextId,"com.nd.social.activitypro.approveApply")) {
            ApplyInfoListActivity.start(getActivity(), mBizContextId, applyId, applyTemplateId);
        }else{
            ToastUtil.show(getActivity(),R.string.act_rbac_no_auth);
        }
    }

    @Override
    public void showRemark(Integer refuseType,String remark) {
        // Refuse types 1 to 3 replace the passed remark with a fixed text, so type 2 with remark
        // "x" shows act_remark_type_2. Null or other types keep the remark, and no dialog appears
        // if it is empty.
        if (refuseType != null) {
            if (refuseType == 1) {
                remark = getString(R.string.act_remark_type_1);
            } else if (refuseType == 2) {
                remark = getString(R.string.act_remark_type_2);
            } else if (refuseType == 3) {
                remark = getString(R.string.act_remark_type_3);
            }
        }
        if (!StringUtil.isEmpty(remark)) {
            DialogHelper.showActRemarkDialog(getActivity(), remark);
        }
    }

    @Override
    public void gotoDetail(String activityId) {
        ActivityDetailActivity.startActivityDetail(getActivity(),mBizContextId,activityId);
    }

    //下拉刷新
    public void refreshingActList() {
        loadFirstActList(false);
    }

    /**
     * 从头加载活动列表，init为true时显示加载进度
     */
    public void loadFirstActList(boolean init) {
        if (init) {
            mNDEmptyView.showProgress();
        }
        // The status LiveData is seeded only once, so later reloads keep whatever value it already
        // holds.
        if (mFragmentVM.mStatusLiveData.getValue() == null) {
            mFragmentVM.mStatusLiveData.setValue(mTabStatus);
        }
        // The adapter holds this same list object, so clearing it and notifying empties the
        // screen. The next bindActList then sees an item count of 0 and rebinds from scratch.
        if(mFragmentVM.mRecyclerListLiveData.getValue()!=null) {
            mFragmentVM.mRecyclerListLiveData.getValue().clear();
            mActListAdapter.notifyDataSetChanged();
        }
        // Marks a load in progress so scrolling cannot start a second request.
        mRecycleViewStatus = 1;
        mFragmentVM.loadPublishActList(mBizContextId, 0);//从第0条开始加载
    }

    //上拉加载更多
    private void loadMoreActList() {
        if (mRecycleViewStatus == 3) {
            List<Object> objectList = mFragmentVM.mRecyclerListLiveData.getValue();
            if (objectList != null) {
                mRecycleViewStatus = 1;
                mLoadingMore.setTitle(getString(R.string.act_loading));
                // The footer is always the last row; its title is switched back to the loading
                // text.
                mActListAdapter.notifyItemChanged(objectList.size() - 1);
                // The offset excludes the footer: 20 activities plus the footer gives size 21, so
                // the next page starts at 20.
                mFragmentVM.loadPublishActList(mBizContextId, objectList.size() - 1);
            }
        }
    }

    private void initLiveDataObserver() {
        if (getActivity() != null) {
            mFragmentVM.mMyActListLiveData.observe(this, (List<ActivityEntity> actList)-> bindActList(actList));//监听我发起的活动列表的数据变化
            mFragmentVM.mResponseLiveData.observe(this, (BasicViewModel.Response response)->errorInfoObserver(response));//异常信息
        }
    }

    private void errorInfoObserver(BasicViewModel.Response response) {
       // The refresh spinner is stopped on every response, success or not.
       mSwipeRefreshLayout.setRefreshing(false);
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
            List<Object> list = mFragmentVM.mRecyclerListLiveData.getValue();
            // A failed page request while the footer is shown returns to state 3 and blanks the
            // footer, so scrolling again retries.
            if (mRecycleViewStatus == 1 && list != null && list.contains(mLoadingMore)) {
                mRecycleViewStatus = 3;
                mLoadingMore.setTitle("");
                mActListAdapter.notifyItemChanged(list.size() - 1);
            }
            // The empty view appears only when the adapter shows nothing at all.
            if (mActListAdapter.getItemCount() == 0) {
                mNDEmptyView.showEmpty();
            }
        }
    }

    public void onDeleteActCallback(String activityId){
        if(StringUtil.isEmpty(activityId)||mFragmentVM==null||mFragmentVM.mRecyclerListLiveData==null) return;
        List<Object> list= mFragmentVM.mRecyclerListLiveData.getValue();
        if(list==null||list.isEmpty()) return;
        // Removes only the first entity with the matching id.
        for (int i=0;i<list.size();i++){
            Object object=list.get(i);
            if(object instanceof ActivityEntity){
                if(((ActivityEntity) object).getId().equals(activityId)){
                    list.remove(i);
                    mActListAdapter.notifyItemRemoved(i);
                    // A size of 1 means only the footer remains.
                    if(list.size()==1){
                        mNDEmptyView.showEmpty();
                    }
                    return;
                }
            }
        }
    }

    public void onEditActCallback(ActivityEntity activityEntity){
        if(mFragmentVM==null||mFragmentVM.mRecyclerListLiveData==null) return;
        List<Object> list= mFragmentVM.mRecyclerListLiveData.getValue();
        // This fallback list is not stored in the LiveData; a new entity added in that case goes
        // through bindActList instead.
        if(list==null) list=new ArrayList<>();

        // In these two tabs an edit only replaces an existing row; an entity not already listed is
        // ignored.
        if(mTabStatus==-3||mTabStatus==-1){
            for (int i=0;i<list.size();i++){
                Object object=list.get(i);
                if(object instanceof ActivityEntity){
                    if(((ActivityEntity) object).getId().equals(activityEntity.getId())){
                        list.set(i,activityEntity);
                        mActListAdapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
            return;
        }

        //其他tab下，需要按活动状态决定是否保留在当前列表
        boolean isExist = false;
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            Object object = list.get(i);
            if (object instanceof ActivityEntity) {
                if (((ActivityEntity) object).getId().equals(activityEntity.getId())) {
                    isExist = true;
                    index = i;
                    break;
                }
            }
        }

        if (isExist) {//如果存在
            // The row stays only if its new status still equals this tab's status.
            if(activityEntity.getActStatus()==mTabStatus) {
                list.set(index, activityEntity);
                mActListAdapter.notifyItemChanged(index);
            }else{//活动状态已与当前tab不一致，从列表中删除
                list.remove(index);
                mActListAdapter.notifyItemRemoved(index);
                if(list.size()==1){
                    mNDEmptyView.showEmpty();
                }
            }
        } else {//不存在
            if(activityEntity.getActStatus()==mTabStatus) {//活动状态与当前tab一致，将其放在第一位
                // With an empty list, bindActList attaches the list to the adapter and adds the
                // footer, which a plain insert would skip.
                if(list.isEmpty()){//之前没数据的话需要重新绑定数据，以便加上加载更多的UI
                    List<ActivityEntity> newList=new ArrayList<>(1);
                    newList.add(activityEntity);
                    bindActList(newList);
                }else {
                    list.add(0, activityEntity);
                    mActListAdapter.notifyItemInserted(0);
                    mNDEmptyView.showContent();
                }
            }//状态与当前tab不一致，直接丢弃
        }
    }

    /**
     * Appends one loaded page to the backing list and updates the empty view, the footer and the
     * paging state.
     */
    private void bindActList(List<ActivityEntity> actList) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null page leaves the list untouched and only shows the empty view if nothing is
        // displayed.
        if (actList == null) {
            if (mActListAdapter.getItemCount() == 0) {
                mNDEmptyView.showEmpty();
            }
            return;
        }
        List<Object> recyclerDataList = null;
        if (mFragmentVM.mRecyclerListLiveData != null) {
            recyclerDataList = mFragmentVM.mRecyclerListLiveData.getValue();
        }
        if (recyclerDataList == null) {
            recyclerDataList = new ArrayList<>();
        }
        // An empty page with nothing shown stores the list and shows the empty view. An empty page
        // while rows exist falls through: it only moves the footer and sets state 2.
        if (actList.isEmpty()) {
            if(mActListAdapter.getItemCount()==0) {
                mFragmentVM.mRecyclerListLiveData.setValue(recyclerDataList);
                mNDEmptyView.showEmpty();
                return;
            }
        }
        mNDEmptyView.showContent();
        // The footer is removed before appending so it stays last. After removal, size equals its
        // old index, e.g. index 20 of 21.
        if (recyclerDataList.contains(mLoadingMore)) {
            recyclerDataList.remove(mLoadingMore);
            mActListAdapter.notifyItemRemoved(recyclerDataList.size());
        }
        recyclerDataList.addAll(actList);
        mLoadingMore.setTitle("");
        recyclerDataList.add(mLoadingMore);
        // On the first bind the adapter and the LiveData get the very same list object, so later
        // in-place edits to the LiveData's list show in the adapter.
        if (mActListAdapter.getItemCount() == 0) {
            mActListAdapter.setItems(recyclerDataList);
            mFragmentVM.mRecyclerListLiveData.setValue(recyclerDataList);
            mActListAdapter.notifyDataSetChanged();
        }else{
            mActListAdapter.notifyDataSetChanged();
        }
        // A page of fewer than 20 items means the end was reached: 20 gives state 3, 7 gives state
        // 2.
        if (actList.size() < 20) {
            mRecycleViewStatus = 2;
            mLoadingMore.setTitle("");
            mActListAdapter.notifyItemChanged(recyclerDataList.size() - 1);
        } else {
            mRecycleViewStatus = 3;//还可以继续上拉加载更多
        }
    }
}
