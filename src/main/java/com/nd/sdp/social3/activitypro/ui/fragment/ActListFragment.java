/*
 * Shows a paged list of activities in a RecyclerView inside a NestedScrollView, and reloads it
 * when the filter bar or filter window changes. Requests go through the list view model with
 * filter parameters merged from several shared view models. Results come back through LiveData
 * observers into bindActList or bindError. The shared list in recyclerDataListLD is mutated in
 * place and always ends with one loading-more footer. The integer mStates controls paging:
 * loadMoreActList only asks for the next page when it is 3.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener;
import com.nd.sdp.social3.activitypro.model.ActScopes;
import com.nd.sdp.social3.activitypro.ui.activity.ActListMainActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.ActListItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMore;
import com.nd.sdp.social3.activitypro.ui.adapter.ListLoadingMoreViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.ActTypeViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.ListActViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.ListActivityViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.ListRefreshViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.LocationViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterBarViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterWindowViewModel;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.ActivityEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动列表页面
 */

public class ActListFragment extends BasicFragment {

    /**
     * Page size sent with every request; a page shorter than this marks the end of the data.
     */
    private static final int LIMIT = 20;
    /**
     * Read from the arguments bundle; when true, the first page is loaded as soon as the view is
     * built.
     */
    private boolean mNeedInitLoad;

    private LocationViewModel mLocationViewModel;
    private ListRefreshViewModel mRefreshViewModel;
    private FilterBarViewModel mFilterBarViewModel;
    private ActTypeViewModel mActTypeViewModel;
    private ListActViewModel mActViewModel;
    private ListActivityViewModel mActivityViewModel;
    private FilterWindowViewModel mFilterWindowViewModel;

    private NDEmptyView mNDEmptyView;

    private MultiTypeAdapter mActListAdapter;
    /**
     * Single footer instance appended after the entities; the same object is reused so that
     * contains and remove in bindActList can find it.
     */
    private ListLoadingMore mLoadingMore;

    /**
     * Scopes string passed unchanged to every loadActList call.
     */
    private String mScopes;

    /**
     * Paging state: set to 1 while a next page is loading, 2 when a short page arrived, 3 when
     * more can be requested; it starts at 0, so scrolling does nothing until a first page has been
     * bound.
     */
    private int mStates = 0;

    /**
     * Cached inflated view; methods that touch views check it so they do nothing before
     * onCreateView has run.
     */
    private View mRootView;
    private FragmentAttachListener mFragmentAttachListener;

    private ActSoftMethodListener mActSoftMethodListener;

    public static ActListFragment newInstance(String bizContextId, boolean needInitLoad, String scopes) {
        Bundle args = new Bundle();
        args.putBoolean("needInitLoad", needInitLoad);
        args.putString("scopes", scopes);
        args.putString("bizContextId", bizContextId);
        ActListFragment fragment = new ActListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        // The bizContextId entry is not read here; only the load flag and scopes are copied into
        // fields.
        super.setArguments(args);
        if (args != null) {
            mNeedInitLoad = args.getBoolean("needInitLoad");
            // Without a scopes entry the normal scopes are used.
            mScopes = args.getString("scopes", ActScopes.getNormalScopes());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation, view model lookup, adapter setup and observer registration happen only the
        // first time; later calls return the cached view unchanged.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_act_list, container, false);
            RecyclerView mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_act_list);
            // 设置recyclerView布局方式为线性布局
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
            NestedScrollView mNestedScrollView = (NestedScrollView) mRootView.findViewById(R.id.nsv_act_list);
            // 滑动到底部时加载更多
            mNestedScrollView.setOnScrollChangeListener(new NestScrollViewScrollListener(mRecyclerView) {
                @Override
                public void loadMore() {
                    loadMoreActList();
                }
            });
            mNDEmptyView = (NDEmptyView) mRootView.findViewById(R.id.empty_view_act_list);

            mLocationViewModel = getViewModel(LocationViewModel.class);
            mRefreshViewModel = getViewModel(ListRefreshViewModel.class);
            mActTypeViewModel = getFragmentViewModel(ActTypeViewModel.class);
            mActViewModel = getFragmentViewModel(ListActViewModel.class);
            mActivityViewModel = getViewModel(ListActivityViewModel.class);
            mFilterBarViewModel = getFragmentViewModel(FilterBarViewModel.class);
            mFilterWindowViewModel = getFragmentViewModel(FilterWindowViewModel.class);
            // The listener is told after the view models exist but before the adapter and
            // observers are set up, so it must be registered before onCreateView runs.
            if (mFragmentAttachListener != null) {
                mFragmentAttachListener.attached(this);
            }

            // 绑定活动和活动列表加载更多的布局样式
            mActListAdapter = new MultiTypeAdapter();
            ActListItemViewBinder itemViewBinder = new ActListItemViewBinder();
            itemViewBinder.setClickListener((activityId, tabName) -> {
                ActivityDetailActivity.startActivityDetail(getActivity(), mBizContextId, activityId);
            });
            mActListAdapter.register(ActivityEntity.class, itemViewBinder);
            mActListAdapter.register(ListLoadingMore.class, new ListLoadingMoreViewBinder());
            mLoadingMore = new ListLoadingMore(getString(R.string.act_loading));

            mRecyclerView.setAdapter(mActListAdapter);

            initLiveDataObserver();


            if (mNeedInitLoad) {
                loadFirstActList(true);
            }
        }

        return mRootView;
    }

    /**
     * 加载第一页活动列表的数据
     */
    public void loadFirstActList(boolean init) {
        // Before the view exists the call is ignored, so a reload requested too early is lost.
        if (mRootView != null) {
            if (init) {
                // An initial load shows the empty view's progress; a reload shows the
                // swipe-refresh spinner instead.
                mNDEmptyView.showProgress();
            } else {
                mRefreshViewModel.swipeLayoutRefreshingLD.setValue(true);
            }
            // The shared list is cleared in place, not replaced, because the adapter holds the
            // same list object.
            if (mActViewModel.recyclerDataListLD.getValue() != null) {
                mActViewModel.recyclerDataListLD.getValue().clear();
                mActListAdapter.notifyDataSetChanged();
            }
            Map<String, String> params = getFilterParams();
            mActViewModel.loadActList(mBizContextId, 0, LIMIT, params, mScopes);
        }
    }

    /**
     * 获取筛选的各个条件
     * @return 条件map
     */
    private Map<String, String> getFilterParams() {
        // Maps are merged in a fixed order and later ones overwrite equal keys: filter window,
        // unchanged filter, activity and then location parameters all override the strategy entry.
        Map<String, String> params = new HashMap<>();
        int strategy = getCurrentStrategyType();
        // The value carries its own key prefix; strategy 2 gives the entry "strategy" ->
        // "strategy=2".
        params.put("strategy", "strategy=" + strategy);
        Map<String, String> filterParams = mFilterWindowViewModel.filterParamsLD.getValue();
        if (filterParams != null) {
            params.putAll(filterParams);
        }
        Map<String, String> filterNotChangeParams = mFilterWindowViewModel.filterNotChangeParams.getValue();
        if (filterNotChangeParams != null) {
            params.putAll(filterNotChangeParams);
        }
        Map<String, String> actParams = mActivityViewModel.actParamsLD.getValue();
        if (actParams != null) {
            params.putAll(actParams);
        }
        Map<String, String> locationParams = mLocationViewModel.locationParamsLD.getValue();
        if (locationParams != null) {
            params.putAll(locationParams);
        }
        return params;
    }

    private void loadMoreActList() {
        // A scroll to the bottom while a page is loading (1), after the last page (2) or before
        // any page has arrived (0) is ignored.
        if (mStates == 3) {
            List<Object> objectList = mActViewModel.recyclerDataListLD.getValue();
            if (objectList != null) {
                // Setting state 1 before the request stops further scroll events from starting a
                // second request for the same page.
                mStates = 1;
                mLoadingMore.setTitle(getString(R.string.act_loading));
                mActListAdapter.notifyItemChanged(objectList.size() - 1);
                Map<String, String> params = getFilterParams();
                // The offset leaves out the trailing footer: 20 entities plus the footer give a
                // size of 21 and an offset of 20.
                mActViewModel.loadActList(mBizContextId, objectList.size() - 1, LIMIT,
                        params, mScopes);
            }
        }
    }

    private void initLiveDataObserver() {
        // Observers are only registered while attached to an activity.
        if (getActivity() != null) {
            mActViewModel.actListLD.observe(this, (list) -> {
                bindActList(list);
            });
            mActViewModel.actListResponseLD.observe(this, (response) -> {
                bindError(response);
            });
            // A new sort strategy or a finished filter window reloads from offset 0 with the
            // refresh spinner.
            mFilterBarViewModel.strategyTypeLD.observe(this, (t) -> {
                loadFirstActList(false);
            });
            mFilterWindowViewModel.filterFinishedLD.observe(this, (finished) -> {
                loadFirstActList(false);
            });
            mActTypeViewModel.actTypeListLD.observe(this, (list) -> {
                bindFilterTypeModule(list);
            });
            // A type-list response is treated as an empty result, so an empty adapter shows the
            // empty view.
            mActTypeViewModel.actTypeResponseLD.observe(this, (response) -> {
                bindActList(null);
            });
            // Activity types, which feed the type filter, are only requested when the host is
            // ActListMainActivity.
            if (getActivity() instanceof ActListMainActivity) {
                mActTypeViewModel.loadActTypeList(mBizContextId, false);
            }
        }
    }

    private void bindFilterTypeModule(List<ActType> typeList) {
        mFilterWindowViewModel.initTypeFilter(typeList);
    }


    private int getCurrentStrategyType() {
        // No strategy chosen yet means strategy 0.
        return (mFilterBarViewModel.strategyTypeLD.getValue() != null)
                ? (mFilterBarViewModel.strategyTypeLD.getValue()) : 0;
    }

    private void bindError(BasicViewModel.Response response) {
        // The spinner is stopped for every response, successful or not; only failures go on to
        // change the list.
        mRefreshViewModel.swipeLayoutRefreshingLD.setValue(false);
        if (!response.isSuccess()) {
            // A failed next page reopens paging, so the next scroll to the bottom retries it.
            if (mStates == 1) {
                mStates = 3;
                mLoadingMore.setTitle("");
                if (mActListAdapter.getItemCount() > 0) {
                    mActListAdapter.notifyItemChanged(mActListAdapter.getItemCount() - 1);
                }
            }
            // The empty view only replaces the list when nothing was loaded before the failure.
            if (mActViewModel.recyclerDataListLD.getValue() == null || mActViewModel.recyclerDataListLD.getValue().isEmpty()) {
                mNDEmptyView.showEmpty();
            }
            ToastUtil.show(getActivity(), response.getMessage());
        }
    }

    /**
     * 展示活动列表
     *
     * @param actList 活动结果列表
     */
    private void bindActList(List<ActivityEntity> actList) {
        // The host hides the soft keyboard on every list result, including the null one.
        if (mActSoftMethodListener != null) {
            mActSoftMethodListener.hideSoftMethod();
        }
        mRefreshViewModel.swipeLayoutRefreshingLD.setValue(false);
        if (actList == null) {
            // A null list only changes the view when nothing is shown; existing items stay.
            if (mActListAdapter.getItemCount() == 0) {
                mNDEmptyView.showEmpty();
            }
        } else {
            List<Object> recyclerDataList = null;
            if (mActViewModel.recyclerDataListLD != null) {
                recyclerDataList = mActViewModel.recyclerDataListLD.getValue();
            }
            if (recyclerDataList == null) {
                recyclerDataList = new ArrayList<>();
            }
            // 如果结果列表为空，显示emptyView
            if (actList.isEmpty() && mActListAdapter.getItemCount() == 0) {
                mNDEmptyView.showEmpty();
                mActViewModel.recyclerDataListLD.setValue(recyclerDataList);
            } else {
                mNDEmptyView.showContent();
                // The footer is taken off so new entities go before it; after removal the size
                // equals its old position, e.g. 21 items become 20 and position 20 is reported
                // removed.
                if (recyclerDataList.contains(mLoadingMore)) {
                    recyclerDataList.remove(mLoadingMore);
                    mActListAdapter.notifyItemRemoved(recyclerDataList.size());
                }
                recyclerDataList.addAll(actList);
                mLoadingMore.setTitle("");
                recyclerDataList.add(mLoadingMore);
                // The adapter is given the list only once; later pages are added to that same list
                // object, so a data-set notification is enough.
                if (mActListAdapter.getItemCount() == 0) {
                    mActListAdapter.setItems(recyclerDataList);
                    mActViewModel.recyclerDataListLD.setValue(recyclerDataList);
                    mActListAdapter.notifyDataSetChanged();
                } else {
                    mActListAdapter.notifyDataSetChanged();
                }
                /**
                 * 如果结果列表不满足20条，认为数据已经全部加载完成，
                 * 否则显示加载更多基础项
                 */
                if (actList.size() < LIMIT) {
                    mStates = 2;
                    mLoadingMore.setTitle("");
                    mActListAdapter.notifyItemChanged(recyclerDataList.size() - 1);
                } else {
                    mStates = 3;
                }
            }
        }

    }


    /**
     * The listener is kept and called from bindActList on every list result.
     */
    public void setActSoftMethodListener(ActSoftMethodListener actSoftMethodListener) {
        mActSoftMethodListener = actSoftMethodListener;
    }

    public void setFragmentAttachListener(FragmentAttachListener listener) {
        mFragmentAttachListener = listener;
    }

    /**
     * Callback through which a host receives the fragment once its view models have been obtained.
     */
    public interface FragmentAttachListener {
        void attached(ActListFragment actListFragment);
    }

    public interface ActSoftMethodListener {
        void hideSoftMethod();
    }
}
