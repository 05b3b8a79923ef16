/*
 * Searches activities by name. newInstance stores the keyword in the fragment arguments.
 * onActivityCreated combines it with the scope type and id from ActActivityInstance into an
 * ActParamGetActs, gives those parameters and the presenter to the shared SearchDataSource, and
 * initialises the list with that source and a worker thread's looper. First-page results and
 * errors toggle the tip view, tapping a card opens ActDetailActivity, and delete does nothing.
 * Because SearchDataSource is one shared instance, the fragment that initialises last decides the
 * parameters and presenter it uses.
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
import com.nd.sdf.activityui.datasource.SearchDataSource;
import com.nd.sdf.activityui.di.Dagger;
import com.nd.sdf.activityui.presenter.SearchActivityPresenter;
import com.nd.sdf.activityui.utils.OnActivityItemClickListener;
import com.nd.sdf.activityui.view.ActTipsView;
import com.nd.sdf.activityui.view.items.ActSmallPicItemViewImp;
import com.nd.sdf.activityui.view.mvpview.ISearchActivityView;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;

import java.util.List;

import javax.inject.Inject;

import io.github.chenyouping.widget.PRecyclerView;

/**
 * 按名称搜活动：关键字取自参数 {@link #ARG_KEYWORD}，分页结果经 {@link SearchDataSource}，点卡片进入详情
 */
public class SearchActivityFragment extends BaseFragment implements ISearchActivityView, OnActivityItemClickListener {

    /**
     * Argument key under which newInstance stores the keyword and onActivityCreated reads it back.
     */
    public static final String ARG_KEYWORD = "keyword";

    @Inject
    SearchActivityPresenter mSearchActivityPresenter;

    private PRecyclerView mPRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ActTipsView mActTipsView;
    private HandlerThread mIoThread;

    /**
     * The keyword goes into the arguments Bundle rather than a field, so it is still there when
     * the fragment is recreated from saved state.
     */
    public static SearchActivityFragment newInstance(String keyword) {
        SearchActivityFragment fragment = new SearchActivityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attaching, otherwise the presenter field is still null.
        Dagger.instance.actCmp().inject(this);
        mSearchActivityPresenter.onViewAttach(this);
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
        ActParamGetActs params = new ActParamGetActs();
        // With no arguments, or no keyword stored, the name is null and the search has no name
        // filter value.
        params.name = getArguments() == null ? null : getArguments().getString(ARG_KEYWORD);
        params.scope_type = ActActivityInstance.instance().getScopeType();
        params.scope_id = ActActivityInstance.instance().getScopeId();
        // The presenter and parameters are set on the shared source before the list is
        // initialised, so the first page load already uses this keyword and scope.
        SearchDataSource.instance().setActivityPresenter(mSearchActivityPresenter);
        SearchDataSource.instance().setActParamGetActs(params);
        // Unlike the main list, search always uses the small-picture card and ignores any item
        // view set on ActActivityInstance.
        ActListAdapter listAdapter = new ActListAdapter(getContext(), new ActSmallPicItemViewImp());
        listAdapter.setOnItemClickListener(this);
        // onActivityCreated can run again; quitting the earlier worker thread first leaves only
        // one running.
        if (mIoThread != null) {
            mIoThread.quit();
        }
        mIoThread = new HandlerThread("act_search_io");
        mIoThread.start();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe only reloads the list; the spinner is cleared by the first-page
                // callbacks.
                mPRecyclerView.refresh();
            }
        });
        mPRecyclerView.init(listAdapter, SearchDataSource.instance(), mIoThread.getLooper());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached and the worker thread stopped after the base teardown.
        mSearchActivityPresenter.onViewDetach();
        if (mIoThread != null) {
            mIoThread.quit();
        }
    }

    @Override
    public void handleNewestData(List<ActivityModule> moduleList) {
        mSwipeRefreshLayout.setRefreshing(false);
        // A null or empty first page shows the search-empty tip; any result hides it.
        if (moduleList == null || moduleList.isEmpty()) {
            mActTipsView.setVisibility(View.VISIBLE);
            mActTipsView.showTipsView(getString(R.string.act_activity_search_nodata), "", R.drawable.general_not_icon_seach);
        } else {
            mActTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleNewestError(String msg, boolean searchNull) {
        mSwipeRefreshLayout.setRefreshing(false);
        mActTipsView.setVisibility(View.VISIBLE);
        mActTipsView.showTipsView(msg, "", R.drawable.general_not_icon_404);
    }

    @Override
    public void handleMoreData(List<ActivityModule> moduleList) {
    }

    @Override
    public void handleMoreError(String msg) {
        // A failure on a later page only shows a toast and leaves the loaded rows in place.
        EntToastUtil.show(getContext(), msg);
    }

    @Override
    public void OnActivityItemClick(String actId) {
        // Opens the detail screen with the id under "ACTIVITY_ID"; unlike the main list, no view
        // event is recorded.
        Intent intent = new Intent(getActivity(), ActDetailActivity.class);
        intent.putExtra("ACTIVITY_ID", actId);
        startActivity(intent);
    }

    @Override
    public void onDelete(String actId) {
    }
}
