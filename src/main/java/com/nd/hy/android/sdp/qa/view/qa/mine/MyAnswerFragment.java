/*
 * Pages the user's answers from the QA service into a RecyclerView, with pull-to-refresh, a
 * loading footer, load-more on scroll, a sort popup that filters by acceptance, and like toggles
 * on rows. remoteData is the single fetch path. pageIndex says which page to request, and
 * requestSeq lets only the newest response take effect. Page 0 replaces mDatas, and later pages
 * append to it. mDatas is the same list the intermediary renders, so each change is pushed through
 * setDatas and then notifyDataSetChanged. Sticky reply events reload from page 0 once the first
 * response has been handled.
 */
package com.nd.hy.android.sdp.qa.view.qa.mine;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerItem;
import com.nd.hy.android.sdp.qa.view.model.MyAnswerList;
import com.nd.hy.android.sdp.qa.view.model.QuestionReplyList;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.widget.QuestionSortPopupWindow;
import com.nd.hy.android.sdp.qa.view.widget.QuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class MyAnswerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MyAnswerIntermediary.OnItemClickListener {
    /**
     * Number of answers requested per page.
     */
    private static final int PAGE_SIZE   = 10;
    /**
     * The index a request was made with equals this value only for page 0; success and failure
     * handling both check it to decide replace versus append.
     */
    private static final int FIRST_INDEX = 0;//第一页（分页）
    @Restore("custom_id")
    private String  custom_id;
    @Restore("from")
    private String  from;
    /**
     * Set on every pause; onResume reads it to restart a refresh that was still showing its
     * spinner.
     */
    private boolean mIsOnPause;
    /**
     * Next page to request; refreshes reset it to 0 and a success sets it to the page just loaded
     * plus one, e.g. after page 0 arrives it is 1, so the next load-more asks for page 1.
     */
    private int pageIndex = 0;
    /**
     * Incremented for each request; a response whose captured number is no longer the latest is
     * dropped.
     */
    private int requestSeq;
    /**
     * Null means no acceptance filter; set from the chosen sort item, and the statistics total is
     * only updated while it is null.
     */
    private Boolean isAccepted;//是否被受理

    private SwipeRefreshLayout                  mSrlAnswer;
    private RecyclerView                        mRvList;
    private RecyclerViewHeaderFooterAdapter     mAdapter;
    private MyAnswerIntermediary                mIntermediary;
    private List<MyAnswerItem> mDatas        = new ArrayList<>();
    private RelativeLayout     rlFooter;
    private LinearLayoutManager layoutManager;
    private TextView            tvFooter;
    private ProgressBar         pbFooter;
    private View                footerView;
    /**
     * True while a load-more request is in flight; blocks further scroll-triggered loads until
     * onRefreshComplete clears it.
     */
    private boolean             isLoadMore;
    private StateViewManager    stateViewManager;
    /**
     * Reply events are ignored while this is true, so they cannot start a second request alongside
     * the initial one.
     */
    private boolean             isFirstLoad  = true;    //用来区分是否是首次加载数据
    /**
     * Server-reported total, compared with mDatas.size() to decide whether more pages exist.
     */
    private int totalCount;
    QuestionStatisticsView questionStatisticsView;

    public MyAnswerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * customType is accepted but not used.
     */
    public static MyAnswerFragment newInstance(String custom_id, String customType, String from) {
        return newInstance(custom_id, from);
    }

    public static MyAnswerFragment newInstance(String custom_id, String from) {
        MyAnswerFragment qaFragment = new MyAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("custom_id",custom_id);
        bundle.putString("from",from);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_my_answer;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        initView();
        initEvent();
        firstRemoteData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the swipe spinner was still on when the fragment paused, the refresh is issued again
        // on return.
        if (mIsOnPause && mSrlAnswer != null && mSrlAnswer.isRefreshing()) {
            mIsOnPause = false;
            mSrlAnswer.setRefreshing(true);
            refreshData();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    /**
     * Loads page 0 without turning on the swipe spinner; used for the initial load, retry and
     * reply events.
     */
    public void firstRemoteData() {
        pageIndex = 0;
        remoteData();
    }

    public void refreshData() {
        pageIndex = 0;
        mSrlAnswer.setRefreshing(true);
        remoteData();
    }

    private void initEvent() {
        mSrlAnswer.setOnRefreshListener(this);
    }

    private void initView() {
        mSrlAnswer = (SwipeRefreshLayout) getView().findViewById(R.id.srl_my_answer);
        mRvList = (RecyclerView) getView().findViewById(R.id.rv_my_answer);

        initStateView();
        mSrlAnswer.setColorSchemeResources(R.color.color14);
        initRecyclerView();
        questionStatisticsView = (QuestionStatisticsView) getView().findViewById(R.id.questionStatisticsView);
        // Mode value is passed through as is.
        questionStatisticsView.setMode(5);

		questionStatisticsView.setPopSortListener(new QuestionSortPopupWindow.PopMenuListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(int position, SortItem bean) {
                // A sort choice only changes the acceptance filter and reloads from page 0.
                isAccepted = bean.getAccepted();
                refreshData();
            }
        });

    }

    /**
     * Sticky events are cleared on receipt so they are not delivered again.
     */
    @ReceiveEvents(name = {"submit_answer_reply_success_sticky", "delete_reply_success_sticky"})
    private void replyRefresh(String event) {
        if (event.equalsIgnoreCase("submit_answer_reply_success_sticky")) {
            EventBus.clearStickyEvents("submit_answer_reply_success_sticky");
        } else if (event.equalsIgnoreCase("delete_reply_success_sticky")) {
            EventBus.clearStickyEvents("delete_reply_success_sticky");
        }
        if (!isFirstLoad) {
            firstRemoteData();
        }
    }

    private void initStateView() {
        stateViewManager = StateViewManager.with(mRvList)
                .empty(getResources().getDrawable(R.drawable.ele_qa_icon_no_data),
                        getString(R.string.ele_qa_no_qa_question),"")
                .retry(mRetryListener)
                .build();
        // The loading state stays until the first response calls showContent, showEmpty or
        // showLoadFail.
        stateViewManager.showLoading();
    }

    private RetryListener mRetryListener = new RetryListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onRetry() {
            stateViewManager.showLoading();
            firstRemoteData();
        }
    };

    private void bindListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Footer rows are left out of totalItemCount, so the check fires when the last
                // data row or the footer is visible; e.g. with 10 rows and no header, scrolling
                // down with the last visible position at 9 or more and a total of 25 loads the
                // next page.
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();
                //滑到底部时加载更多
                if (dy > 0 && lastVisibleItem >= totalItemCount - 1 && !isLoadMore && totalCount > mDatas.size()) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        isLoadMore = true;
        showFooterLoading();
        remoteData();
    }

    private void showFooterLoading() {
        rlFooter.setVisibility(View.VISIBLE);
        tvFooter.setText(R.string.ele_qa_loading);
        pbFooter.setVisibility(View.VISIBLE);
    }

    private void showNoMoreView() {
        rlFooter.setVisibility(View.VISIBLE);
        pbFooter.setVisibility(View.GONE);
        tvFooter.setText(R.string.ele_qa_no_more_data);
    }

    private void hideFooterLoading() {
        rlFooter.setVisibility(View.GONE);
    }

    private void initRecyclerView() {
        initFooterView();
        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        mIntermediary = new MyAnswerIntermediary(getContext(), mDatas, this);
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        // The footer is added once; later states only change the visibility and text of its parts.
        mAdapter.addFooter(footerView);
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(layoutManager);
        bindListener();
    }

    private void initFooterView() {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    private void remoteData() {
        // The sequence number and page index are captured when the request starts. For example, a
        // refresh issued while page 2 is loading bumps the sequence, so the late page-2 response
        // is dropped instead of being appended to the new list.
        final int seq = ++requestSeq;
        final int requestIndex = pageIndex;

        bindLifecycle(getDataLayer().getQaService().getMyAnswers(custom_id, isAccepted, requestIndex, PAGE_SIZE))
                .subscribe(new Action1<MyAnswerList>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(MyAnswerList myAnswerList) {
                        if (seq != requestSeq) {
                            return;
                        }
                        totalCount = myAnswerList.getTotal();
                        onRefreshComplete();
                        // The statistics view shows the unfiltered total only, so filtered results
                        // leave it unchanged.
                        if(isAccepted == null){
                            questionStatisticsView.updateViewData(totalCount);
                        }
                        // A page 0 response replaces the list; any other page appends to it.
                        if (requestIndex == FIRST_INDEX) {
                            mDatas.clear();
                            mIntermediary.setDatas(mDatas);
                        }
                        if (myAnswerList.getQuestionItemList() != null) {
                            mDatas.addAll(myAnswerList.getQuestionItemList());
                            mIntermediary.setDatas(mDatas);
                        }

                        mAdapter.notifyDataSetChanged();
                        // Derived from the captured index rather than the current pageIndex, so a
                        // refresh in between cannot skip or repeat a page.
                        pageIndex = requestIndex + 1;
                        showNoMoreViewIfNeed();
                        showEmptyViewIfNoData();
                        isFirstLoad = false;

                        // After a refresh, jumps back to the top unless the first row is already
                        // fully visible; load-more keeps the scroll position.
                        if (!isLoadMore && mDatas != null && !mDatas.isEmpty() && layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                            mRvList.scrollToPosition(0);
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        if (seq != requestSeq) {
                            return;
                        }
                        onRefreshComplete();
                        // A failed first page shows the full failure view with retry; a failed
                        // later page only shows a message, and pageIndex is unchanged, so the next
                        // scroll asks for the same page again.
                        if (requestIndex == FIRST_INDEX) {
                            stateViewManager.showLoadFail();
                        } else {
                            showMessage(throwable.getMessage());
                        }
                        isFirstLoad = false;
                    }
                });

    }

    private void showNoMoreViewIfNeed() {
        // E.g. 25 total after pages of 10, 10 and 5 gives 25 ≥ 25, so the no-more footer shows; an
        // empty list is left to the empty state instead.
        if (mDatas.size() >= totalCount && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    private void showEmptyViewIfNoData() {
        if (mDatas == null || mDatas.isEmpty()) {
            stateViewManager.showEmpty();
        } else {
            stateViewManager.showContent();
        }
    }

    /**
     * Clears the load-more flag and both loading indicators, whichever one started the request.
     */
    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
        mSrlAnswer.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onItemClick(MyAnswerItem myAnswerItem) {
        Map<String, String> cloudParams = new HashMap<>();
        cloudParams.put("from",from);
        cloudParams.put("from_where", "myAnswer");
        BuryPointUtil.dataFusionWithCusttomAttr(getContext(),"question_answer_course_homepage_app001003002", "1",cloudParams);

        QuestionDetailActivity.launch(getContext(), myAnswerItem.getQuestionDetail(),from);
    }

    @Override
    public void onLikeClick(final int position, final MyAnswerItem answerItem) {

        // The state at click time decides both the request sent and the local change made on
        // success.
        final boolean is_current_user_like = answerItem.is_current_user_like();

        if (is_current_user_like){
            Map<String, String> map=new HashMap<>();
            map.put("from",from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),"question_answer_course_homepage_app001003002005002001", "1",map);

        }else {
            Map<String, String> map=new HashMap<>();
            map.put("from",from);
            map.put("like_from", "my_answer");
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(),"question_answer_course_homepage_app001003002005002", "1",map);

        }

        // Asks the server for the opposite of the current like state.
        bindLifecycle(getDataLayer().getQaService().answerLikeAction(answerItem.getMyAnswerId(), !is_current_user_like))
                .subscribe(new Action1<QuestionReplyList.ReplyItem>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(QuestionReplyList.ReplyItem replyItem) {
                        // The like flag and count are changed locally from the pre-click state;
                        // the returned reply item is not read.
                        if (is_current_user_like) {
                            answerItem.setIs_current_user_like(false);
                            answerItem.setLike_count(answerItem.getLike_count() - 1);
                        } else {
                            answerItem.setIs_current_user_like(true);
                            answerItem.setLike_count(answerItem.getLike_count() + 1);
                        }
                        // Passing the previous state means a row that was liked announces the
                        // cancel text, and a row that was not liked announces the success text.
                        likeActionAccessibility(is_current_user_like);
                        // The row is looked up by item, since the list may have been reloaded
                        // since the click.
                        int index = mDatas.indexOf(answerItem);
                        if (index >= 0) {
                            mDatas.set(index, answerItem);
                        }
                        mIntermediary.setDatas(mDatas);
                        mAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    /**
     * announceForAccessibility needs API 16 (Jelly Bean).
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void likeActionAccessibility(boolean like){
        mRvList.announceForAccessibility(getString(like ? R.string.ele_qa_cancel_praise : R.string.ele_qa_praise_success));
    }
}
