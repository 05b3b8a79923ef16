/*
 * Shows a paged list of questions in a RecyclerView, fetched ten at a time from the QA service and
 * extended with the next page when the user scrolls to the end. A first load, refresh or retry
 * resets pageIndex and replaces mDatas, while a load-more request appends to it; mDatas, pageIndex
 * and totalCount together decide the footer, the empty or fail state and the numbers in the
 * statistics header. Follow, edit, delete and reply-count changes arrive as local broadcasts on
 * one action, some of them sent by this fragment itself, and are applied to the matching row.
 * setSearchMode and setAllCourseClick are read only while the view is built, so the host must call
 * them before afterCreate runs.
 */
package com.nd.hy.android.sdp.qa.view.qa.list;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.constant.sort.SortItem;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.model.CreateQuestionVo;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.QuestionEditOrDeleteDialog;
import com.nd.hy.android.sdp.qa.view.qa.detail.QuestionDetailActivity;
import com.nd.hy.android.sdp.qa.view.utils.BuryPointUtil;
import com.nd.hy.android.sdp.qa.view.utils.CloudAtlasUtil;
import com.nd.hy.android.sdp.qa.view.utils.UCManagerUtil;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.hy.android.sdp.qa.view.widget.CommonConfirmDlg;
import com.nd.hy.android.sdp.qa.view.widget.QuestionSortPopupWindow;
import com.nd.hy.android.sdp.qa.view.widget.QuestionStatisticsView;
import com.nd.hy.android.sdp.qa.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.util.ActionSubscriber;

public class QaListFragment extends BaseFragment implements QaListIntermediary.OnItemClickListener, QuestionSortPopupWindow.PopMenuListener {
    /**
     * Number of questions asked for in each request; deleteItemByIndex and updateFollowState also
     * use it as the minimum total before they backfill a removed row.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Page number of the first page; requestLastQuestion compares pageIndex against it.
     */
    private static final int FIRST_INDEX = 0;

    /**
     * One list instance shared with mIntermediary; it is changed in place and handed back through
     * setDatas after every change, so rows and indexes match this list.
     */
    private List<QuestionList.QuestionItem> mDatas = new ArrayList<>();

    private RecyclerView mRvList;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LinearLayoutManager layoutManager;
    private UpdateQuestionRecevier mUpdateQuestionRecevir;
    private StateViewManager stateViewManager;
    private View mScrollViewState;
    private OnRefreshListener refreshListener;
    QuestionStatisticsView questionStatisticsView;

    private QaListIntermediary mIntermediary;
    private View footerView;
    private TextView tvFooter;
    private ProgressBar pbFooter;
    private RelativeLayout rlFooter;
    /**
     * Stops the scroll listener from starting a second load-more while one is running;
     * onRefreshComplete clears it on success or failure.
     */
    private boolean isLoadMore;
    /**
     * Total reported by the server; the list is treated as complete once mDatas holds this many
     * rows.
     */
    private int totalCount;
    private boolean mIsOnPause;

    @Restore(value = "custom_id")
    private String customId;

    @Restore(value = "question_type")
    private int questionType;

    @Restore(value = "is_auto_refresh")
    private boolean isAutoRefresh;

    @Restore(value = "biz_view")
    private String bizView;

    @Restore(value = "qa_list_mode")
    private int mode = 0;

    @Restore(value = "is_mine")
    private boolean isMine = false;

    @Restore(value = "from")
    private String from;

    /**
     * Number of pages loaded so far, which is also the next page to request: a fresh load sets it
     * to 1 and each load-more adds 1.
     */
    private int pageIndex = 0;
    private boolean isSearchMode = false;
    /**
     * Null counts as a state of its own: updateStatisticsView and the sort handler branch on
     * isAccepted == null.
     */
    private Boolean isAccepted;
    private String content;
    private View.OnClickListener allCourseClick;

    /**
     * Count shown in the statistics header; it starts at -1 and the delete and follow paths adjust
     * it by one without a new request.
     */
    private int questionNum = -1;

    /**
     * Retry from the fail state shows the loading view and reloads from page 0 as a fresh load.
     */
    private RetryListener mRetryListener = new RetryListener() {
        @Override
        public void onRetry() {
            mScrollViewState.setVisibility(View.VISIBLE);
            stateViewManager.showLoading();
            pageIndex = 0;
            remoteData(false);
        }
    };

    public static QaListFragment newInstance(String customerId, int type, String bizView, boolean isAutoRefresh,
                                             int mode, boolean isMine) {
        QaListFragment qaFragment = new QaListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("question_type", type);
        bundle.putString("custom_id", customerId);
        bundle.putString("biz_view", bizView);
        bundle.putBoolean("is_auto_refresh", isAutoRefresh);
        bundle.putInt("qa_list_mode", mode);
        bundle.putBoolean("is_mine", isMine);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    /**
     * Same as the other overload, but also stores "from", which is passed to event logging and to
     * the screens opened from the list.
     */
    public static QaListFragment newInstance(String customerId, int type, String bizView, boolean isAutoRefresh,
                                             int mode, boolean isMine, String from) {
        QaListFragment qaFragment = new QaListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("question_type", type);
        bundle.putString("custom_id", customerId);
        bundle.putString("biz_view", bizView);
        bundle.putString("from", from);
        bundle.putBoolean("is_auto_refresh", isAutoRefresh);
        bundle.putInt("qa_list_mode", mode);
        bundle.putBoolean("is_mine", isMine);
        qaFragment.setArguments(bundle);
        return qaFragment;
    }

    public void setAccepted(Boolean isAccepted) {
        this.isAccepted = isAccepted;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_base_qa_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // The view and adapter must exist before any request, because the result callbacks touch
        // mAdapter, mIntermediary and stateViewManager.
        initView();
        bindListener();
        // The automatic first load uses the restored type, any value given to setAccepted, and
        // content, which is still null at this point.
        if (isAutoRefresh) {
            remoteDataFromService(questionType, isAccepted, content);
        }
        // The receiver is registered here and unregistered in onDestroy, so broadcasts are handled
        // for the fragment's whole life, even when it is not visible.
        registerRecevir();
    }

    public void setSearchMode() {
        isSearchMode = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If the host's refresh indicator was still running when the fragment paused, the list is
        // reloaded from page 0 on return; mIsOnPause is cleared only in this branch.
        if (mIsOnPause && refreshListener != null && refreshListener.isRefreshing()) {
            mIsOnPause = false;
            refreshListener.setRefresh(true);
            refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    /**
     * 重置页码并请求问题列表（不显示刷新状态）
     */
    public void remoteDataFromService(int type, Boolean isAccepted, String name) {
        // Works like refreshData(type, isAccept, name), except that it turns the host's refresh
        // indicator off instead of on.
        pageIndex = 0;
        questionType = type;
        this.isAccepted = isAccepted;
        content = name;
        if (refreshListener != null) {
            refreshListener.setRefresh(false);
        }
        remoteData(false);

    }

    /**
     * 刷新问题列表
     *
     * @param type     问题列表  type
     * @param isAccept 是否被解决
     * @param name     查询问题关键字
     */
    public void refreshData(int type, Boolean isAccept, String name) {
        pageIndex = 0;
        questionType = type;
        isAccepted = isAccept;
        content = name;
        if (refreshListener != null) {
            refreshListener.setRefresh(true);
        }
        remoteData(false);
    }

    /**
     * 刷新问题列表
     */
    public void refreshData() {
        // Reloads with the current type, filter and keyword.
        pageIndex = 0;
        if (refreshListener != null) {
            refreshListener.setRefresh(true);
        }
        remoteData(false);
    }

    private void bindListener() {
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // The total counts headers and data rows but not the footer, so for 10 rows and no
                // header it is 10, and position 9 or the footer at 10 both pass the ">= 9" test.
                int totalItemCount = mAdapter.getIntermediaryItemCount() + mAdapter.getHeaderCount();

                // A load-more starts only while scrolling down, with nothing else loading and with
                // fewer rows held than the server total; for 10 loaded of 23 it fires, for 23 of
                // 23 it does not.
                if (dy > 0 && lastVisiblePosition >= totalItemCount - 1 && !isLoadMore && totalCount > mDatas.size()) {
                    loadMore();
                }
            }
        });
    }

    public void setAllCourseClick(View.OnClickListener allCourseClick) {
        this.allCourseClick = allCourseClick;
    }

    private void loadMore() {
        // Setting the flag before the request prevents repeat triggers from further scroll events
        // while it runs.
        isLoadMore = true;
        showFooterLoading();
        remoteData(true);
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

    /**
     * 初始化问题列表
     */
    private void initRecyclerView() {
        initFooterView();

        layoutManager = new LinearLayoutManager(AppContextUtil.getContext());
        // mDatas is passed by reference; search mode is read only here, so setSearchMode has no
        // effect after this point.
        mIntermediary = new QaListIntermediary(getContext(), mDatas, this, isMine);
        mIntermediary.setSearchMode(isSearchMode);
        // The adapter wraps mIntermediary and adds the footer view, which shows the loading and
        // no-more messages.
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mAdapter.addFooter(footerView);
        mRvList.setAdapter(mAdapter);
        mRvList.setLayoutManager(layoutManager);
    }

    /**
     * 初始化上拉加载更多控件
     */
    private void initFooterView() {
        // The footer is inflated without a parent because the adapter adds it to the list itself.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.ele_qa_include_footer_view, null);
        tvFooter = (TextView) footerView.findViewById(R.id.tv_foot_message);
        pbFooter = (ProgressBar) footerView.findViewById(R.id.pb_foot_loader);
        rlFooter = (RelativeLayout) footerView.findViewById(R.id.footer_view);
    }

    /**
     * The parameter shadows the field of the same name; both callbacks read the parameter, so each
     * request keeps its own mode.
     */
    private void remoteData(final boolean isLoadMore) {
        Subscriber subscriber = new ActionSubscriber<>(new Action1<QuestionList>() {
            @Override
            public void call(QuestionList result) {
                // onRefreshComplete runs first: it hides the footer, so the footer appears again
                // only if showNoMoreViewIfNeed shows it below.
                totalCount = result.getTotal();
                onRefreshComplete();

                // A fresh load replaces the rows; a load-more keeps them and appends the new page.
                if (!isLoadMore) {
                    mDatas.clear();
                    mIntermediary.setDatas(mDatas);
                }

                if (result.getQuestionItemList() != null) {
                    mDatas.addAll(result.getQuestionItemList());
                    mIntermediary.setDatas(mDatas);
                }

                mIntermediary.setSearchKey(content);
                mAdapter.notifyDataSetChanged();
                totalCount = result.getTotal();
                updateStatisticsView(result.getTotal(), false);

                // After a fresh load one page is held, so the next page to request is 1; a
                // load-more moves it on by one.
                if (isLoadMore) {
                    pageIndex++;
                } else {
                    pageIndex = 1;
                }

                showNoMoreViewIfNeed();

                //如果没有返回出问题的数据，就进行页面提示
                showEmptyViewIfNoData();
                // After a fresh load that has rows, the list scrolls back to the top if the first
                // row is not fully visible.
                if (!isLoadMore && mDatas != null && !mDatas.isEmpty() && layoutManager.findFirstCompletelyVisibleItemPosition() != 0) {
                    mRvList.scrollToPosition(0);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onRefreshComplete();

                // A failed fresh load replaces the list with the fail state, whose retry calls
                // mRetryListener; a failed load-more leaves the rows in place and shows only the
                // error message.
                if (!isLoadMore) {
                    mScrollViewState.setVisibility(View.VISIBLE);
                    stateViewManager.showLoadFail();
                } else {
                    showMessage(throwable.getMessage());
                }
            }
        }, Actions.empty());

        // pageIndex is read when the request is built, so a load-more asks for the page after
        // those already held.
        bindLifecycle(getRequestObservable(pageIndex)).subscribe(subscriber);
    }

    private Observable<QuestionList> getRequestObservable(int pageIndex) {
        Observable<QuestionList> observable;
        // Type 6 is the list of followed questions and uses its own request, which takes no
        // customId, keyword or bizView.
        if (questionType == 6) {
            observable = getDataLayer().getQaService().getFollowQuestionList(isAccepted, pageIndex, PAGE_SIZE);
        } else {
            observable = getDataLayer().getQaService().searchQuestionList(customId, questionType,
                    content, isAccepted, pageIndex, PAGE_SIZE, bizView);
        }
        return observable;
    }

    /**
     * Does nothing while the header is hidden, as in mode 0. The count is replaced on every load
     * only in modes 1, 2 and 7, or in modes 4 and 6 when isAccepted is null; other callers pass
     * true to force the update.
     */
    private void updateStatisticsView(int total, boolean isUpdateTotalNum) {

        if (questionStatisticsView.getVisibility() == View.VISIBLE) {
            if (isUpdateTotalNum || mode == 1 || mode == 2 || mode == 7 ||
                    (mode == 4 && isAccepted == null) || (mode == 6 && isAccepted == null)) {
                questionNum = total;
                questionStatisticsView.updateViewData(questionNum);
            }

            // Modes 1, 3 and 7 also refresh the row of avatars from the current list.
            if (mode == 1 || mode == 3 || mode == 7) {
                setAvatars();
            }
        }
    }


    /**
     * Collects up to three icons from different users, in list order: for rows by users A, A, B,
     * C, D it returns the icons of A, B and C.
     */
    private void setAvatars() {
        //过滤掉用户重复的问题
        Map<Long, Integer> userMap = new HashMap<>();
        List<String> avatars = new ArrayList<>();
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                if (avatars.size() == 3) {
                    break;
                }

                QuestionList.QuestionItem itemData = mDatas.get(i);
                Long userId = itemData.getUserInfo().getUserId();
                // The map acts as a set of user ids already seen, so a user with several questions
                // adds one icon.
                if (userMap.get(userId) == null) {
                    avatars.add(itemData.getUserInfo().getIcon());
                    userMap.put(userId, 1);
                }
            }

            questionStatisticsView.updateReverseAvatar(avatars);
        }
    }


    private void showNoMoreViewIfNeed() {
        // For a total of 23, the footer reads "no more" once the third page brings the list to 23
        // rows; an empty list gets the empty state instead.
        if (mDatas.size() >= totalCount && !mDatas.isEmpty()) {
            showNoMoreView();
        }
    }

    private void showEmptyViewIfNoData() {
        // The state container covers the list while it is visible, so it is hidden once there is
        // content.
        if (mDatas == null || mDatas.isEmpty()) {
            mScrollViewState.setVisibility(View.VISIBLE);
            stateViewManager.showEmpty();
        } else {
            mScrollViewState.setVisibility(View.GONE);
            stateViewManager.showContent();
        }
    }

    /**
     * Called first in every result and error callback, so the load-more flag, the footer and the
     * host's indicator are reset whatever the outcome.
     */
    private void onRefreshComplete() {
        isLoadMore = false;
        hideFooterLoading();
        if (refreshListener != null) {
            refreshListener.setRefresh(false);
        }
    }

    private void initView() {
        mRvList = (RecyclerView) getView().findViewById(R.id.rv_qa_base_list);
        questionStatisticsView = (QuestionStatisticsView) getView().findViewById(R.id.header_view);


        // Mode 0 hides the statistics header; any other mode sets it up and routes its sort menu
        // to onClick below.
        if (mode == 0) {
            questionStatisticsView.setVisibility(View.GONE);
        } else {
            questionStatisticsView.setMode(mode);
            questionStatisticsView.setPopSortListener(QaListFragment.this);
        }

        // Read only here, so setAllCourseClick must be called before the view is built.
        if (allCourseClick != null) {
            questionStatisticsView.getmTv_all_question().setOnClickListener(allCourseClick);
        }

        initRecyclerView();
        initStateView();
    }

    private void initStateView() {
        int showMode = StateViewManager.SHOW_MODE_CENTER;

        mScrollViewState = getView().findViewById(R.id.sv_state_content);
        String emptyTips;
        // Mode 2 gets its own empty text and SHOW_MODE_NORMAL; mode 6 gets the text for followed
        // questions; every other mode uses the default text and centered mode.
        if (mode == 2) {
            emptyTips = getString(R.string.ele_qa_no_qa_question_mine);
            showMode = StateViewManager.SHOW_MODE_NORMAL;
        } else if (mode == 6) {
            emptyTips = getString(R.string.ele_qa_no_qa_question_follow);
        } else {
            emptyTips = getString(R.string.ele_qa_no_qa_question);
        }

        stateViewManager = StateViewManager.with(getView().findViewById(R.id.layout_content))
                .empty(getResources().getDrawable(R.drawable.ele_qa_icon_no_data), emptyTips, "")
                .showModel(showMode)
                .retry(mRetryListener)
                .build();
        // The state container starts visible so the state view covers the list until the first
        // result arrives.
        mScrollViewState.setVisibility(View.VISIBLE);
    }

    //----------------------------for interface---------------------------------------------------->
    @Override
    public void onItemClick(QuestionList.QuestionItem result) {
        Map<String, String> cloudParams = new HashMap<>();
        // Logs where the tap came from, together with "from", before opening the detail screen.
        cloudParams.put("from_where", "questionList");
        cloudParams.put("from", from);
        BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003002", "1", cloudParams);
        QuestionDetailActivity.launch(getContext(), result, from);
    }

    @Override
    public void followQuestionClick(int index, QuestionList.QuestionItem result) {
        // The current follow state decides the action: followed items are unfollowed and others
        // are followed.
        boolean isFollow = result.isCurrentUserFollow();
        if (isFollow) {
            //我的关注列表（questionType == 6）中取消关注需要先确认
            if (questionType == 6) {
                showFollowDialog(index, result);
                return;
            } else {
                followAction(index, result, false);
            }
        } else {
            followAction(index, result, true);
        }
        // This runs before the request finishes, based on the state before the tap: an item that
        // was followed announces the cancel text.
        followActionAccessibility(isFollow);

    }

    /**
     * announceForAccessibility exists only from API 16 (Jelly Bean).
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void followActionAccessibility(boolean isFollow) {
        mRvList.announceForAccessibility(getString(
            isFollow ? R.string.ele_qa_cancel_follow : R.string.ele_qa_follow_success));

    }

    @Override
    public void onItemLongClick(final QuestionList.QuestionItem item) {
        BuryPointUtil.dataFusionCommon(getContext(), "question_answer_course_homepage_app001003003", "1");
        // The edit/delete dialog opens only when the question's uid, as a string, equals the
        // current user id; other users' questions get only the logging event.
        if (String.valueOf(item.getUid()).contentEquals(UCManagerUtil.getUserId())) {
            ViewUtil.safeShowDialogFragment(getFragmentManager(), new ViewUtil.IDialogBuilder<QuestionEditOrDeleteDialog>() {
                @Override
                public QuestionEditOrDeleteDialog build() {
                    return QuestionEditOrDeleteDialog.newInstance(item, from);
                }
            }, CreateAndEditReplyDialogFragment.TAG);
        }
    }

    /**
     * Bus event from the delete flow; the item carries its list index and id, which
     * deleteQuestionItem checks before removing.
     */
    @ReceiveEvents(name = "delete_question_success")
    private void onDelectQuestionSuccess(String key, QuestionList.QuestionItem item) {
        deleteQuestionItem(item.getIndex(), item.getQuestionId());
    }

    @ReceiveEvents(name = "edit_question_success")
    private void onEditQuestionSuccess(String key, CreateQuestionVo createQuestionVo) {
        // The edit is sent as a local broadcast of type 0, not applied directly, so this
        // fragment's receiver and any other receiver for the action update their copies.
        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type", 0);
        intent.putExtra("question", createQuestionVo);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Only title and creation time are copied from the edited data; the rest of the row stays as
     * loaded.
     */
    private void updateEditQuestionByIndex(int index, CreateQuestionVo createQuestionVo) {
        QuestionList.QuestionItem questionItem = mDatas.get(index);
        questionItem.setTitle(createQuestionVo.getTitle());
        questionItem.setCreateTime(createQuestionVo.getCreateTime());
        mDatas.set(index, questionItem);

        mIntermediary.setDatas(mDatas);
        mAdapter.notifyItemChanged(index);
    }

    private void updateQuestionAnswerCountByIndex(int index, int replayCount) {
        QuestionList.QuestionItem questionItem = mDatas.get(index);
        questionItem.setReplyCount(replayCount);
        mDatas.set(index, questionItem);

        mIntermediary.setDatas(mDatas);
        mAdapter.notifyItemChanged(index);
    }


    public void setRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Sort menu callback. Modes 1 and 7 keep the current isAccepted; other modes take it from the
     * sort item. Every branch passes a null keyword, so sorting also drops any search text.
     */
    @Override
    public void onClick(int posiotn, SortItem sortItem) {
        if (mode == 1) {
            Map<String, String> cloudParams = new HashMap<>();
            // In mode 1 tab_type is logged only when isAccepted is null or false; with true it is
            // left out.
            if (isAccepted == null) {
                cloudParams.put("tab_type", "all_question");
            } else if (!isAccepted) {
                cloudParams.put("tab_type", "unSolve_question");
            }
            cloudParams.put("filter_type", sortItem.getItemName());
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_my_study_person_center_app001001003001", "1", cloudParams);
            refreshData(sortItem.getType(), isAccepted, null);
        } else if (mode == 7) {
            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("sort", sortItem.getItemName());
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001001002001", "1", cloudParams);
            refreshData(sortItem.getType(), isAccepted, null);
        } else {
            Map<String, String> cloudParams = new HashMap<>();
            if (mode == 4) {
                cloudParams.put("tab_type", "myQuestion");
            } else if (mode == 5) {
                cloudParams.put("tab_type", "myAnswer");
            } else if (mode == 6) {
                cloudParams.put("tab_type", "myAttention");
            } else {
                cloudParams.put("tab_type", "all_unAccepted");
            }
            cloudParams.put("filter_type", sortItem.getItemName());
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_my_study_person_center_app001001003001", "1", cloudParams);
            refreshData(sortItem.getType(), sortItem.getAccepted(), null);
        }

    }

    private void showFollowDialog(final int index, final QuestionList.QuestionItem result) {
        ViewUtil.IDialogBuilder<CommonConfirmDlg> builder = new ViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getFollowConfirmDlg(index, result);
            }
        };

        // The dialog is shown through a builder so ViewUtil can create it only when it decides to
        // show it.
        ViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), builder, CommonConfirmDlg.TAG);
    }

    private CommonConfirmDlg getFollowConfirmDlg(final int index, final QuestionList.QuestionItem result) {
        final CommonConfirmDlg followConfirmDlg = new CommonConfirmDlg();
        followConfirmDlg.setTitle(R.string.ele_qa_dialog_follow_title);
        followConfirmDlg.setContent(R.string.ele_qa_dialog_follow_content);
        followConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnSingleClickListener() {
            }

            @Override
            public void OnLeftClickListener() {
                // Cancel just closes the dialog; the item stays followed.
                followConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {
                // Confirm sends the unfollow request, then closes the dialog.
                followAction(index, result, false);
                followConfirmDlg.dismiss();
            }
        });

        return followConfirmDlg;
    }

    /**
     * 关注操作
     *
     * @param questionIndex 问题位置
     * @param result        问题数据
     * @param isFollowed    true 为关注，false 为取消关注
     */
    private void followAction(final int questionIndex, final QuestionList.QuestionItem result, boolean isFollowed) {

        // Both branches log an event with "from" and the list as source; only following also
        // records a CloudAtlasUtil event with the question id.
        if (isFollowed) {//关注操作
            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("follow_from", "question_list");
            cloudParams.put("from", from);
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003001", "1", cloudParams);
            CloudAtlasUtil.eventFollowQuestion(getContext(), result.getQuestionId());
            requestFollowQuestion(questionIndex, result);
        } else {//取消关注操作
            Map<String, String> cloudParams = new HashMap<>();
            cloudParams.put("from", from);
            cloudParams.put("follow_from", "question_list");
            BuryPointUtil.dataFusionWithCusttomAttr(getContext(), "question_answer_course_homepage_app001003001001", "1", cloudParams);
            requestCancelFollowQuestion(questionIndex, result);
        }
    }

    private void requestFollowQuestion(final int questionIndex, final QuestionList.QuestionItem item) {
        // The list is not changed here; on success notifyFollowEvent broadcasts the new state with
        // the count raised by one, and this fragment's receiver applies it.
        bindLifecycle(getDataLayer().getQaService().followQuestion(item.getQuestionId()))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String followResult) {
                        notifyFollowEvent(questionIndex, item.getQuestionId(), true, item.getFollowCount() + 1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure only the error message is shown; the row keeps its old follow
                        // state.
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void requestCancelFollowQuestion(final int questionIndex, final QuestionList.QuestionItem item) {
        bindLifecycle(getDataLayer().getQaService().cancleFollowQuestion(item.getQuestionId()))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String followResult) {
                        // The count sent is the held count minus one; the same broadcast path as
                        // following applies it.
                        notifyFollowEvent(questionIndex, item.getQuestionId(), false, item.getFollowCount() - 1);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                });
    }

    private void notifyFollowEvent(int questionIndex, String questionId, boolean isCurrentUserFollow, int followCount) {
        // Type 1 carries index, id, new follow state and count; the receiver in this fragment, and
        // any other receiver for the action, updates from these extras.
        Intent intent = new Intent("com.broadcast.question.update");
        intent.putExtra("type", 1);
        intent.putExtra("question_index", questionIndex);
        intent.putExtra("question_id", questionId);
        intent.putExtra("isCurrentUserFollow", isCurrentUserFollow);
        intent.putExtra("followCount", followCount);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Routes broadcasts by "type": 0 is an edited question, 1 a follow change, 2 a deletion and 3
     * a new reply count; other values are ignored.
     */
    private class UpdateQuestionRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A missing type defaults to 0 and a missing index to -1; an index of -1 always
                // fails the bounds check, so the row is found by question id.
                int type = intent.getIntExtra("type", 0);
                int questionIndex = intent.getIntExtra("question_index", -1);
                String questionId = intent.getStringExtra("question_id");
                switch (type) {
                    case 1:
                        boolean isCurrentUserFollow = intent.getBooleanExtra("isCurrentUserFollow", false);
                        // A missing count gives -1, which updateFollowState treats as leaving the
                        // stored count unchanged.
                        int followCount = intent.getIntExtra("followCount", -1);
                        updateFollowCount(isCurrentUserFollow, questionIndex, questionId, followCount);
                        break;

                    case 2:
                        deleteQuestionItem(questionIndex, questionId);
                        break;

                    case 0:
                        CreateQuestionVo createQuestionVo = (CreateQuestionVo) intent.getSerializableExtra("question");
                        updateEditQuestionInfo(createQuestionVo);
                        break;
                    case 3:
                        int replayCount = intent.getIntExtra("replayCount", -1);
                        updateQuestionReplayCount(questionIndex, questionId, replayCount);
                        break;
                }
            }
        }
    }

    private void registerRecevir() {
        IntentFilter filter = new IntentFilter("com.broadcast.question.update");
        mUpdateQuestionRecevir = new UpdateQuestionRecevier();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mUpdateQuestionRecevir, filter);
    }

    private void unRegisterRecevir() {
        // Guarded because the receiver exists only after afterCreate has run.
        if (mUpdateQuestionRecevir != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUpdateQuestionRecevir);
        }
    }

    @Override
    public void onDestroy() {
        unRegisterRecevir();
        super.onDestroy();
    }

    /**
     * 删除对应的问题item
     *
     * @param index      问题index
     * @param questionId 问题id
     */
    private void deleteQuestionItem(int index, String questionId) {
        // The given index is trusted only if it is in range and still holds the same question id;
        // after a reload or an earlier removal the row may have moved, for example from 5 to 3,
        // and is then found by id.
        if (index < 0 || index >= mDatas.size() || !mDatas.get(index).getQuestionId().equals(questionId)) {
            //位置不匹配时按问题id查找，找不到则不处理
            for (int i = 0; i < mDatas.size(); i++) {
                if (questionId.contentEquals(mDatas.get(i).getQuestionId())) {
                    deleteItemByIndex(i);
                    return;
                }
            }
        } else {
            deleteItemByIndex(index);
        }
    }

    /**
     * Removing a row also lowers the server total by one and forces the header count down by one
     * without a new request.
     */
    private void deleteItemByIndex(int index) {
        mDatas.remove(index);
        mIntermediary.setDatas(mDatas);
        mAdapter.notifyDataSetChanged();
        showEmptyViewIfNoData();

        totalCount--;
        updateStatisticsView(questionNum - 1, true);
        // If the server still holds rows beyond those loaded, the last loaded page is fetched
        // again to fill the gap: with 25 in total and 20 loaded, deleting one leaves 24 > 19, so
        // one row is added back. With 8 in total and all 8 loaded, it leaves 7, not more than 7,
        // and no request is made.
        if (totalCount > mDatas.size() && totalCount >= PAGE_SIZE) {
            requestLastQuestion();
        } else {
            showEmptyViewIfNoData();
        }
    }


    /**
     * 删除某个问题后，重新请求已加载的最后一页，并补上该页末尾的问题
     */
    private void requestLastQuestion() {

        Subscriber subscriber = new ActionSubscriber<>(new Action1<QuestionList>() {
            @Override
            public void call(QuestionList result) {
                totalCount = result.getTotal();
                onRefreshComplete();

                // With pageIndex at 0 no page has been loaded, so the list is rebuilt from this
                // response.
                if (pageIndex == FIRST_INDEX) {
                    mDatas.clear();
                    mIntermediary.setDatas(mDatas);
                }

                if (result.getQuestionItemList() != null && result.getQuestionItemList().size() > 0) {
                    // After the deletion every later row on the server moves up by one, so the
                    // last row of the last loaded page is the one now missing from the end of
                    // mDatas.
                    mDatas.add(result.getQuestionItemList().get(result.getQuestionItemList().size() - 1));
                    mIntermediary.setDatas(mDatas);
                }

                mIntermediary.setSearchKey(content);
                mAdapter.notifyDataSetChanged();
                totalCount = result.getTotal();
                updateStatisticsView(result.getTotal(), false);

                showNoMoreViewIfNeed();

                //如果没有返回出问题的数据，就进行页面提示
                showEmptyViewIfNoData();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onRefreshComplete();

                if (!isLoadMore) {
                    mScrollViewState.setVisibility(View.VISIBLE);
                    stateViewManager.showLoadFail();
                } else {
                    showMessage(throwable.getMessage());
                }
            }
        }, Actions.empty());

        // pageIndex - 1 is the last page already loaded: with three pages held, pageIndex is 3 and
        // page 2 is fetched again; pageIndex itself is not changed.
        bindLifecycle(getRequestObservable(pageIndex - 1)).subscribe(subscriber);
    }

    public void updateFollowCount(boolean isCurrentUserFollow, int index, String questionId, int followCount) {
        // In the followed list a new follow adds a question whose place in the list is unknown, so
        // the counts go up by one and the list is reloaded from page 0.
        if (questionType == 6 && isCurrentUserFollow) {
            totalCount++;
            updateStatisticsView(questionNum + 1, true);
            refreshData();
        } else {
            // Same lookup as deleteQuestionItem: the index if it still holds this id, else a
            // search by id, and nothing happens if the id is not found.
            if (index < 0 || index >= mDatas.size() || !mDatas.get(index).getQuestionId().equals(questionId)) {
                //位置不匹配时按问题id查找，找不到则不处理
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).getQuestionId().equals(questionId)) {
                        updateFollowState(i, isCurrentUserFollow, followCount);
                        return;
                    }
                }
            } else {
                updateFollowState(index, isCurrentUserFollow, followCount);
            }
        }

    }

    private void updateFollowState(int index, boolean isCurrentUserFollow, int followCount) {
        // In the followed list an unfollowed question leaves the list, with the same count update
        // and backfill as deleteItemByIndex.
        if (questionType == 6 && !isCurrentUserFollow) {
            mDatas.remove(index);
            mIntermediary.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
            totalCount--;
            updateStatisticsView(questionNum - 1, true);
            if (totalCount > mDatas.size() && totalCount >= PAGE_SIZE) {
                requestLastQuestion();
            } else {
                showEmptyViewIfNoData();
            }
        } else {
            mDatas.get(index).setCurrentUserFollow(isCurrentUserFollow);
            // A negative count leaves the stored follow count unchanged.
            if (followCount >= 0) {
                mDatas.get(index).setFollowCount(followCount);
            }
            mIntermediary.setDatas(mDatas);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 用编辑后的问题数据更新对应的问题item
     *
     * @param createQuestionVo VM对象
     */
    private void updateEditQuestionInfo(CreateQuestionVo createQuestionVo) {
        // The index comes from the edited data; if it is out of range or holds another question,
        // the row is searched for by id.
        int index = createQuestionVo.getIndex();
        if (index < 0 || index >= mDatas.size() || !mDatas.get(index).getQuestionId().contentEquals(createQuestionVo.getQuestionId())) {
            //位置不匹配时按问题id查找，找不到则不处理
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getQuestionId().contentEquals(createQuestionVo.getQuestionId())) {
                    updateEditQuestionByIndex(i, createQuestionVo);
                    return;
                }
            }
        } else {
            updateEditQuestionByIndex(index, createQuestionVo);
        }
    }

    /**
     * 更新对应问题item的回答数量
     *
     * @param index
     * @param questionId
     * @param replayCount
     */
    private void updateQuestionReplayCount(int index, String questionId, int replayCount) {
        // Same index-then-id lookup as for edits; a question not in the list is ignored.
        if (index < 0 || index >= mDatas.size() || !mDatas.get(index).getQuestionId().contentEquals(questionId)) {
            //位置不匹配时按问题id查找，找不到则不处理
            for (int i = 0; i < mDatas.size(); i++) {
                if (mDatas.get(i).getQuestionId().contentEquals(questionId)) {
                    updateQuestionAnswerCountByIndex(i, replayCount);
                    return;
                }
            }
        } else {
            updateQuestionAnswerCountByIndex(index, replayCount);
        }
    }

    /**
     * Implemented by the host for its refresh indicator; onResume reads isRefreshing, and the load
     * methods turn the indicator on or off through setRefresh.
     */
    public interface OnRefreshListener {
        boolean isRefreshing();

        void setRefresh(boolean isRefresh);
    }

}
