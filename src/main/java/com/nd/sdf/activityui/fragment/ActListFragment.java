/*
 * Shows a paged activity list. MainActivityPresenter is both the list's data source and its MVP
 * presenter, while ActListFragmentPresenter reports swipe and tip state through
 * viewPresenterCallback. onCreate injects and attaches both presenters. onActivityCreated builds
 * the adapter, starts a worker HandlerThread for the list, shows a loading tip and initialises the
 * list. First-page results toggle the tip view; tapping a card opens ActDetailActivity; a delete
 * goes through the presenter, which later calls handleDeleteActivity to remove the row. onDestroy
 * detaches both presenters and stops the thread.
 */
package com.nd.sdf.activityui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.BaseFragment;
import com.nd.ent.EntToastUtil;
import com.nd.sdf.activityui.ActActivityInstance;
import com.nd.sdf.activityui.activity.ActDetailActivity;
import com.nd.sdf.activityui.adapter.ActListAdapter;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.presenter.MainActivityPresenter;
import com.nd.sdf.activityui.utils.ActMobClickAgentUtil;
import com.nd.sdf.activityui.utils.OnActivityItemClickListener;
import com.nd.sdf.activityui.view.ActTipsView;
import com.nd.sdf.activityui.view.items.ActSmallPicItemViewImp;
import com.nd.sdf.activityui.view.items.ICreateActivityItemView;
import com.nd.sdf.activityui.view.mvpview.IMainActivityView;
import com.nd.sdf.activityui.view.mvpview.IViewPresenterCallback;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;

import java.util.List;

import javax.inject.Inject;

import io.github.chenyouping.widget.PRecyclerView;

/**
 * 活动列表：分页取范围内的活动（{@link MainActivityPresenter} 作数据源，首页为空时给推荐），
 * 下拉刷新，点卡片进入详情
 */
public class ActListFragment extends BaseFragment implements IMainActivityView, IViewPresenterCallback,
        OnActivityItemClickListener {

    /**
     * Not private, so injection can fill it; it is set by Dagger.instance.actCmp().inject in
     * onCreate.
     */
    @Inject
    MainActivityPresenter mMainActivityPresenter;
    @Inject
    ActListFragmentPresenter mViewPresenter;

    private PRecyclerView mPRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ActTipsView mActTipsView;
    /**
     * Owned by this fragment: replaced in onActivityCreated and stopped in onDestroy.
     */
    private HandlerThread mIoThread;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the attach calls, otherwise both presenter fields are still
        // null.
        Dagger.instance.actCmp().inject(this);
        mMainActivityPresenter.onViewAttach(this);
        mViewPresenter.onViewAttach(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_new_activity_fragment, container, false);
        mPRecyclerView = (PRecyclerView) view.findViewById(R.id.pr);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        mActTipsView = (ActTipsView) view.findViewById(R.id.tips_view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An item view set on ActActivityInstance takes precedence; without one, cards use the
        // small-picture layout.
        ICreateActivityItemView createActivityItemView = ActActivityInstance.instance().getItemView();
        if (null == createActivityItemView) {
            createActivityItemView = new ActSmallPicItemViewImp();
        }
        ActListAdapter listAdapter = new ActListAdapter(getContext(), createActivityItemView);
        listAdapter.setOnItemClickListener(this);
        // onActivityCreated can run again while an earlier worker thread is still alive; quitting
        // it first leaves only one running.
        if (mIoThread != null) {
            mIoThread.quit();
        }
        mIoThread = new HandlerThread("act_list_io");
        mIoThread.start();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The view presenter is told about the swipe before the list reloads; null is
                // passed as its argument.
                mViewPresenter.swipeRefresh(null);
                mPRecyclerView.refresh();
            }
        });
        // The loading tip appears before the list is initialised, so it is on screen while the
        // first page loads; it goes away when viewPresenterCallback reports no tip or
        // handleNewestData receives items.
        mActTipsView.showProgressTipsView(getString(R.string.act_activity_list_loading),
                getString(R.string.act_activity_list_loading_wait), R.drawable.act_general_load_medium);
        mActTipsView.setVisibility(View.VISIBLE);
        mViewPresenter.recycleViewRefresh(null);
        // Done last, once the adapter, refresh listener and tip are ready; the list gets the
        // worker thread's looper along with the presenter as its data source.
        mPRecyclerView.init(listAdapter, mMainActivityPresenter, mIoThread.getLooper());
    }

    public void refresh() {
        mPRecyclerView.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy still happens before the fragment is gone, so late
        // results have no view; the worker thread is stopped afterwards.
        mMainActivityPresenter.onViewDetach();
        mViewPresenter.onViewDetach();
        if (mIoThread != null) {
            mIoThread.quit();
        }
    }

    @Override
    public void viewPresenterCallback(ActListFragmentViewModel viewModel) {
        // The refresh spinner follows the view model in both directions, but the tip view is only
        // ever hidden here, never shown.
        mSwipeRefreshLayout.setRefreshing(viewModel.isSwipeRefreshing());
        if (!viewModel.isTipsViewShow()) {
            mActTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleNewestData(ActivityModuleList result) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null result, a null list and an empty list all count as no data and show the
        // search-empty tip.
        if (result == null || result.getList() == null || result.getList().isEmpty()) {
            mActTipsView.setVisibility(View.VISIBLE);
            mActTipsView.showTipsView(getString(R.string.act_activity_search_nodata), "", R.drawable.general_not_icon_seach);
        } else {
            mActTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleNewestError(String msg, boolean showErrorTip) {
        mSwipeRefreshLayout.setRefreshing(false);
        mActTipsView.setVisibility(View.VISIBLE);
        // showErrorTip picks the network icon when true and the not-found icon otherwise; the
        // message text is shown either way.
        mActTipsView.showTipsView(msg, "", showErrorTip ? R.drawable.general_not_icon_network : R.drawable.general_not_icon_404);
    }

    @Override
    public void handleMoreData(List<ActivityModule> moduleList) {
    }

    @Override
    public void handleMoreError(String msg) {
        // A failure on a later page only shows a toast; the rows already loaded and the tip view
        // stay as they are.
        EntToastUtil.show(getContext(), msg);
    }

    @Override
    public void handleDeleteActivity(String activityId) {
        // Searches a copy of the list data for the first item with this id and removes that
        // position; if no item matches, nothing changes. activityId must be non-null, since equals
        // is called on it.
        List<ActivityModule> items = mPRecyclerView.getDataClone();
        for (int i = 0; i < items.size(); i++) {
            if (activityId.equals(items.get(i).getActivityId())) {
                mPRecyclerView.notifyItemRemoved(i);
                return;
            }
        }
    }

    @Override
    public void OnActivityItemClick(String actId) {
        // The view is recorded with ActMobClickAgentUtil before the detail screen opens.
        ActMobClickAgentUtil.seeActivity(actId, getActivity().getApplicationContext());
        Intent intent = new Intent(getActivity(), ActDetailActivity.class);
        // The detail screen reads the id under the extra key "ACTIVITY_ID".
        intent.putExtra("ACTIVITY_ID", actId);
        startActivity(intent);
    }

    @Override
    public void onDelete(String actId) {
        // The row stays until the presenter reports success through handleDeleteActivity.
        mMainActivityPresenter.deleteActivity(actId);
    }
}
