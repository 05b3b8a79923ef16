/*
 * Shows a paged, pull-to-refresh list of study units for one context id, loaded from
 * PagerResultUserStudyUnitVoStore fifteen at a time. requestData fetches the page held in mPageNo,
 * and each response is appended to the shared data list the adapter renders; on the first page the
 * list is cleared first. Paging advances when a scroll comes to rest on the last adapter item
 * while the adapter's bottom state is 3. After a failed load, clicking the bottom item fetches the
 * same page again. afterCreate runs initView before initStateViewManager and initListener, because
 * both use the views it finds.
 */
package com.nd.hy.android.elearning.mystudy.view.center;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListItem;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.store.PagerResultUserStudyUnitVoStore;
import com.nd.hy.android.elearning.mystudy.util.CommonUtils;
import com.nd.hy.android.elearning.mystudy.util.TransformerUtil;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.center.adapter.EleStudyCenter4SplanAdapter;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineOnClickListener;
import com.nd.sdp.android.ele.common.ui.view.EuiSwipeRefreshLayout;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class EleStudyCenter4SPlanFragment extends BaseFragment implements EleStudyMineOnClickListener {


    /**
     * Items requested per page; setBottomState also uses it to tell a full page from a short one.
     */
    private static final int PAGE_SIZE = 15;

    private static final boolean isNewUi = true;

    private StateViewManager mStateViewManager;

    private EuiSwipeRefreshLayout mSrlContainer;

    private LinearLayoutManager mLinearLayoutManager;

    private EleStudyCenter4SplanAdapter mAdapter;

    protected PagerResultUserStudyUnitVo mEleStudyMine;

    /**
     * Zero-based page index sent to the store; it is reset to 0 on refresh and incremented only by
     * the scroll trigger.
     */
    private int mPageNo = 0;

    /**
     * Recomputed from CommonUtils.isCanPage on each non-empty response and passed to the adapter;
     * the scroll trigger and setBottomState both consult it.
     */
    private boolean isCanPage = false;

    private List<Object> data = new ArrayList<>();

    private RecyclerView mRvList;

    /**
     * Adapter position of the last visible row, updated on every scroll so the idle handler can
     * tell whether the end has been reached.
     */
    private int lastVisibleItem;

    @Restore("CONTEXT_ID")
    private String contentId;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mystudy_study_center_4_splan;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initStateViewManager();
        initListener();
        requestData();

    }

    private void initListener() {
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page; the response handler clears data because
                // mPageNo is 0.
                mPageNo = 0;
                requestData();
            }
        });

        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // lastVisibleItem + 1 equals getItemCount only when the last adapter item is on
            // screen, so loading starts only once the user has scrolled to the bottom and stopped.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //判断当前显示的view在RecyclerView中的位置
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == mAdapter.getItemCount()
                        && mAdapter.getLoadState() == 3
                        && isCanPage) {
                    //当滑动到了最后一个并且是等待手动加载更多
                    mAdapter.setBottomState(0);
                    mPageNo++;
                    requestData();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //记录最后一个可见项的位置
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });

    }

    private void requestData() {
        // Captured so the callback can check whether the page it asked for is still the current
        // one.
        final int pageNo = mPageNo;
        bindLifecycle(PagerResultUserStudyUnitVoStore.get()
                .getUserStudyList(contentId, PAGE_SIZE, mPageNo)
                .compose(TransformerUtil.applyDataCardConversion(true)))
                .subscribe(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo) {
                        // A response for a page that is no longer current is dropped without
                        // touching the list or the spinner, for example page 1 arriving after a
                        // refresh has reset mPageNo to 0.
                        if (pageNo != mPageNo) {
                            return;
                        }
                        dismissRefresh();
                        mEleStudyMine = pagerResultUserStudyUnitVo;
                        if (pagerResultUserStudyUnitVo != null) {
                            if (mPageNo == 0) {
                                //第一页;清空数据
                                data.clear();
                            }
                            // A null item list or a total of 0 is treated as empty, and showEmpty
                            // then clears every row already shown, on any page.
                            if (pagerResultUserStudyUnitVo.getItems() != null
                                    && pagerResultUserStudyUnitVo.getTotalCount() != 0) {
                                isCanPage = CommonUtils.isCanPage(pagerResultUserStudyUnitVo.getTotalCount(), PAGE_SIZE);
                                // Runs before showContent, so setBottomState counts only the rows
                                // held before this page.
                                setBottomState(pagerResultUserStudyUnitVo, PAGE_SIZE);
                                showContent(pagerResultUserStudyUnitVo.getItems());
                            } else {
                                showEmpty();
                            }

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissRefresh();
                        // With no rows on screen, the whole view switches to the failure view with
                        // its retry. Otherwise only the bottom switches to state 1, which
                        // onBottomLoadMoreClick accepts as a retry.
                        if (data.size() == 0) {
                            showLoadFail();
                        } else {
                            mAdapter.setBottomState(1);
                        }
                    }
                });
    }

    public void showContent(List<Object> tempData) {
        mStateViewManager.showContent();
        // Rows are only appended; the first-page clear in requestData is what keeps a refresh from
        // duplicating them.
        if (tempData != null && tempData.size() > 0) {
            data.addAll(tempData);
        }
        mAdapter.setCanPage(isCanPage);
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    public void showLoadFail() {
        mStateViewManager.showLoadFail();
    }

    public void dismissRefresh() {
        mSrlContainer.setRefreshing(false);
    }

    public void showEmpty() {
        if (!data.isEmpty()) {
            data.clear();
        }
        mAdapter.notifyDataSetChanged();
        mStateViewManager.showEmpty();
    }

    private void initView() {
        mSrlContainer = (EuiSwipeRefreshLayout) findViewCall(R.id.srl_container);
        mRvList = (RecyclerView) findViewCall(R.id.ele_study_list);
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        // The adapter gets the same data list that requestData fills, and this fragment as its
        // click listener.
        mAdapter = new EleStudyCenter4SplanAdapter(getActivity(), data, this, isNewUi);

        mRvList.setHasFixedSize(true);
        mRvList.setLayoutManager(mLinearLayoutManager);
        mRvList.setAdapter(mAdapter);
    }


    public static EleStudyCenter4SPlanFragment newInstance(String cId) {
        EleStudyCenter4SPlanFragment fragment = new EleStudyCenter4SPlanFragment();
        Bundle args = new Bundle();
        args.putString("CONTEXT_ID", cId);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 初始化mStateViewManager
     */
    private void initStateViewManager() {
        // The state views wrap the swipe container. The loading placeholder is shown at once and
        // stays until the first response or error replaces it.
        mStateViewManager = StateViewManager
                .with(mSrlContainer)
                .empty(null, getString(R.string.ele_mystudy_no_data), null)
                .loading(R.layout.ele_mystudy_fragment_preview_placeholder)
                .retry(new MyStudyRetryListener(this))
                .showShimmer(false)
                .build();
        mStateViewManager.showLoading();
    }

    @Override
    public void onItemClick(EleStudyListItem eleStudyListItem) {

    }

    @Override
    public void onItemLastCourseClick(EleStudyListItem eleStudyListItem) {

    }

    /**
     * Acts only in state 1, which is set after a failed load while rows are present. mPageNo is
     * left unchanged, so the failed page is fetched again.
     */
    @Override
    public void onBottomLoadMoreClick() {
        //判断是否能点击事件
        if (1 == mAdapter.getLoadState()) {
            mAdapter.setBottomState(0);
            requestData();
        }
    }


    /**
     * Picks the bottom state before this page's items join data. For a full page, if the reported
     * total differs from the items plus the rows already held, state 3 lets the scroll trigger
     * fetch more; otherwise isCanPage chooses 2 or 3. For example, total 40 with 15 items on page
     * 0 and empty data gives 15 != 40, so state 3. Short or empty pages skip the comparison and go
     * straight to isCanPage.
     */
    private void setBottomState(PagerResultUserStudyUnitVo pagerResultUserStudyUnitVo, int pageSize) {
        if (!pagerResultUserStudyUnitVo.getItems().isEmpty()) {
            if (pagerResultUserStudyUnitVo.getItems().size() >= pageSize) {
                if (pagerResultUserStudyUnitVo.getTotalCount()
                        != (
                        pagerResultUserStudyUnitVo.getItems().size()
                                + (data.isEmpty() ? 0 : data.size()
                        ))) {
                    mAdapter.setBottomState(3);
                } else {
                    if (isCanPage) {
                        mAdapter.setBottomState(2);
                    } else {
                        mAdapter.setBottomState(3);
                    }
                }
            } else {
                if (isCanPage) {
                    mAdapter.setBottomState(2);
                } else {
                    mAdapter.setBottomState(3);
                }
            }

        } else {
            if (isCanPage) {
                mAdapter.setBottomState(2);
            } else {
                mAdapter.setBottomState(3);
            }
        }
    }

    /**
     * 重试接口
     */
    private static class MyStudyRetryListener implements RetryListener {
        /**
         * Held weakly so the retry listener kept by the state view manager does not keep the
         * fragment alive.
         */
        private WeakReference<EleStudyCenter4SPlanFragment> planFragmentWeakReference;

        public MyStudyRetryListener(EleStudyCenter4SPlanFragment planFragment) {
            planFragmentWeakReference = new WeakReference<>(planFragment);
        }

        @Override
        public void onRetry() {
            // Does nothing once the fragment has been collected. Otherwise it shows the loading
            // view again and re-requests the current mPageNo.
            if (planFragmentWeakReference != null && planFragmentWeakReference.get() != null) {
                planFragmentWeakReference.get().mStateViewManager.showLoading();
                planFragmentWeakReference.get().requestData();
            }
        }
    }
}
