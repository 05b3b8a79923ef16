/*
 * Shows one training's exams as a paged list, with a header that gives the user's overall score,
 * the pass standard and how exam marks are combined. The train id comes from the host activity's
 * intent. Each request asks the certification service for page mPageNo of PAGE_SIZE items on an IO
 * thread and handles the answer on the main thread, where page 0 replaces the list and later pages
 * are appended. Pull to refresh, retry and resume start again at page 0, while load more moves to
 * the next page. The header is filled only once both the intro from setTrainInfoIntro and the list
 * holder from initRecyclerView exist, in whichever order they arrive.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.lesson.adapter.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.e.train.certification.library.intermediary.TrainExamListIntermediary;
import com.nd.hy.android.e.train.certification.library.utils.NetWorkUtil;
import com.nd.hy.android.e.train.certification.library.view.adapter.NewTrainCourseAdapter;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.android.lesson.utils.RecyclerViewLoadMoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainIntroExam;
import com.nd.hy.e.train.certification.data.model.TrainIntroExamList;
import com.nd.hy.e.train.certification.data.model.TrainUserScoreVo;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Description : 公共考试列表
 *
 * @title: EleEtcTrainExamListFragment
 */
public class EleEtcTrainExamListFragment extends BaseEleEtcTrainFragment implements NewTrainCourseAdapter.OnGoEnrollListener {

    /**
     * Number of items asked for per page. The end-of-list check compares the number of loaded
     * items with the server's total, not with this size.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * initData overwrites this on every afterCreate with the "train_id" extra of the host
     * activity's intent.
     */
    @Restore("train_id")
    private String mTrainId;
    private SwipeRefreshLayout mSrlContainer;
    private TrainExamListIntermediary mTrainExamListIntermediary;
    private RecyclerView mRvExam;
    /**
     * Zero-based page index. Pull to refresh, retry and resume reset it to 0, which replaces the
     * list; any higher value appends to it. Load more increments it before requesting.
     */
    private int mPageNo;
    private RecyclerViewLoadMoreUtil mRecyclerViewLoadMoreUtil;
    private RecyclerViewHeaderFooterAdapter mRecyclerViewHeaderFooterAdapter;
    private LinearLayoutManager mLayoutManager;
    private StateViewManager mStateViewManager;
    private NestedScrollView mNsvState;
    private LinearLayout mLlContent;
    private FragmentActivity mFragmentActivity;
    private View mExamHeader;
    private TextView mTvScore;
    private TextView mTvPassStandard;
    private TextView mTvCaluMethod;
    /**
     * Supplied from outside through setTrainInfoIntro. It stays null until then, and while it is
     * null refreshPassWay leaves the header untouched.
     */
    private TrainInfoIntro mTrainInfoIntro;
    private Bundle mBundle;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_train_intro_exam_list;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // initData must run first so mTrainId is set. No request is made here; the first load
        // comes from onReadyResume.
        initData();
        initView();
    }

    /**
     * Each time the fragment resumes it requests the first page again when the network is up, which
     * replaces the list. With no network it only shows a message and keeps the current state views.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if (!NetWorkUtil.isNetworkConnected(AppContextUtil.getContext())) {
            showMessage(R.string.ele_etc_network_exception);
        } else {
            mPageNo = 0;
            requestData();
        }
    }

    private void initData() {
        mBundle = new Bundle();
        mTrainId = getActivity().getIntent().getStringExtra("train_id");
        mBundle.putString("train_id", mTrainId);
    }

    /**
     * Builds the service call for the current mPageNo with PAGE_SIZE items and passes it to
     * getTrainExamList, which subscribes to it.
     */
    private void requestData() {
        Observable<TrainIntroExamList> trainIntroExamListObservable = getDataLayer().getmTrainCertificationService()
                .getTrainIntroExamList(mTrainId, mPageNo, PAGE_SIZE);
        getTrainExamList(trainIntroExamListObservable, true);
    }

    private void getTrainExamList(Observable<TrainIntroExamList> trainIntroExamListObservable, boolean fromNetwork) {
        // Captures the page this request is for, so the callback can compare it with mPageNo when
        // the answer arrives. Example: load more sets mPageNo to 1, then pull to refresh sets it
        // back to 0 before page 1 returns. The page 1 answer has pageNo 1, which is not 0, so it
        // is dropped instead of being appended to the refreshed list.
        final int pageNo = mPageNo;
        // The fetch runs on an IO thread and both callbacks run on the main thread, which is where
        // every view in them is touched.
        trainIntroExamListObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainIntroExamList>() {
                    @Override
                    public void call(TrainIntroExamList trainIntroExamList) {
                        Logger.write(Log.INFO, "E_TRAIN_CERTIFICATE", "getTrainExamList success");
                        // A late answer for a page other than the current one is dropped.
                        if (pageNo != mPageNo) {
                            return;
                        }
                        mSrlContainer.setRefreshing(false);
                        mStateViewManager.showContent();
                        mNsvState.setVisibility(View.GONE);
                        mLlContent.setVisibility(View.VISIBLE);
                        // A null answer shows the empty state and returns before the bottom state
                        // of the list is changed.
                        if (trainIntroExamList == null) {
                            mStateViewManager.showEmpty();
                            mLlContent.setVisibility(View.GONE);
                            mNsvState.setVisibility(View.VISIBLE);
                            return;
                        }
                        // total is the server's count across all pages. When it is 0, the empty
                        // state is shown and the items already held are left in place but hidden.
                        // The bottom-state check below still runs, and because the item count can
                        // never be below 0, it sets state 2.
                        int total = trainIntroExamList.getTotal();
                        if (total == 0) {
                            mStateViewManager.showEmpty();
                            mLlContent.setVisibility(View.GONE);
                            mNsvState.setVisibility(View.VISIBLE);
                        } else {
                            List<TrainIntroExam> newTrainIntroExamList = trainIntroExamList.getExams();
                            // mPageNo equals the captured pageNo here, so page 0 replaces the
                            // items and any later page adds to them.
                            if (mPageNo == 0) {
                                mTrainExamListIntermediary.setItems(newTrainIntroExamList);
                            } else {
                                mTrainExamListIntermediary.addItems(newTrainIntroExamList);
                            }
                            mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                        }
                        // Example with total 45 and PAGE_SIZE 20: after page 0, 20 < 45 gives
                        // state 3; after page 1, 40 < 45 gives 3; after page 2, 45 >= 45 gives 2.
                        if (mTrainExamListIntermediary.getItemCount() >= total) {
                            mRecyclerViewLoadMoreUtil.setBottomState(2);
                        } else {
                            mRecyclerViewLoadMoreUtil.setBottomState(3);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainExamList fail " + throwable.getMessage());
                        mSrlContainer.setRefreshing(false);
                        mSrlContainer.setRefreshing(false);
                        mStateViewManager.showContent();
                        mNsvState.setVisibility(View.GONE);
                        mLlContent.setVisibility(View.VISIBLE);

                    }
                });
    }


    private void initView() {
        mFragmentActivity = getActivity();
        mSrlContainer = (SwipeRefreshLayout) findView(R.id.srl_exam_list);
        mRvExam = (RecyclerView) findView(R.id.rv_exam_list);
        mLlContent = (LinearLayout) findView(R.id.ll_content);
        mNsvState = (NestedScrollView) findView(R.id.nsv_state);
        mExamHeader = findView(R.id.header_exam);
        mTvScore = (TextView) findView(R.id.tv_general_score);
        mTvPassStandard = (TextView) findView(R.id.tv_pass_standard);
        mTvCaluMethod = (TextView) findView(R.id.tv_calculate_method);
        FrameLayout frameLayout = (FrameLayout) findView(R.id.fl_common_state);
        // The state views sit in fl_common_state. Retry turns the spinner on and reloads from page
        // 0, so whatever is in the list is replaced.
        mStateViewManager = StateViewManager.in(frameLayout)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mSrlContainer.setRefreshing(true);
                        mPageNo = 0;
                        requestData();
                    }
                }).build();
        // Until the first answer arrives, only the loading state is visible and the list container
        // is hidden.
        mStateViewManager.showLoading();
        mNsvState.setVisibility(View.VISIBLE);
        mLlContent.setVisibility(View.GONE);
        // initRecyclerView must come before initEvents, which registers on the load-more helper
        // created there. It must also come before refreshPassWay, which needs the list holder.
        initRecyclerView();
        initEvents();
        refreshPassWay();
    }

    private void initEvents() {
        mSrlContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSrlContainer.setRefreshing(true);
                mPageNo = 0;
                requestData();
            }
        });

        // mPageNo is incremented before the request, so the first load more asks for page 1.
        mRecyclerViewLoadMoreUtil.setOnLoadMoreListener(new RecyclerViewLoadMoreUtil.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageNo++;
                requestData();
            }
        });

    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mFragmentActivity);
        mTrainExamListIntermediary = new TrainExamListIntermediary(mFragmentActivity);
        // The header/footer adapter wraps the list holder. The load-more helper is attached to
        // both the RecyclerView and that adapter, and bottom states are set on it.
        mRecyclerViewHeaderFooterAdapter = new RecyclerViewHeaderFooterAdapter(mLayoutManager, mTrainExamListIntermediary);
        mRecyclerViewLoadMoreUtil = new RecyclerViewLoadMoreUtil(mFragmentActivity,
                mRvExam, mRecyclerViewHeaderFooterAdapter);
        mRvExam.setLayoutManager(mLayoutManager);
        mRvExam.setAdapter(mRecyclerViewHeaderFooterAdapter);
    }

    /**
     * This receiver and the two below only rebind the rows already shown. None of them requests
     * new data.
     */
    @ReceiveEvents(name = "ENROLL_SUCCESS")
    private void reLoadData() {
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "CHECK_PASSED")
    private void resetView() {
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "UNLOCK_SECCESS")
    private void reLoad() {
        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
    }

    /**
     * Enrolls the current user in mTrainId. On success it stores is_train_enroll = true in a
     * preferences file named from the prefix, the user id and the train id, so the flag is kept
     * per user and per training. It then rebinds the rows.
     */
    @Override
    public void goEnroll() {
        getDataLayer().getmTrainCertificationService().trainInfoEnroll(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        SharedPreferences spCache = mFragmentActivity.getSharedPreferences("SP_CACHE_FINISH_HOUR"
                                + UcManagerUtil.getUserId() + mTrainId, Context.MODE_APPEND);
                        SharedPreferences.Editor editor = spCache.edit();
                        editor.putBoolean("is_train_enroll", true);
                        editor.commit();
                        mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Can be called before the views exist. refreshPassWay then does nothing, and the stored intro
     * is applied when initView calls refreshPassWay.
     */
    public void setTrainInfoIntro(TrainInfoIntro trainInfoIntro) {
        mTrainInfoIntro = trainInfoIntro;
        refreshPassWay();
    }

    private void refreshPassWay() {
        // The list holder exists only after initRecyclerView, so this guard also covers intros
        // that arrive before the views are built.
        if (mTrainInfoIntro != null && mTrainExamListIntermediary != null) {
            refreshGeneralScore(mTrainInfoIntro);
            mTrainExamListIntermediary.setTrainInfo(mTrainInfoIntro);
            mRecyclerViewHeaderFooterAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the header from the intro's pass rule and score data. Nothing changes when the pass
     * rule is null.
     */
    private void refreshGeneralScore(TrainInfoIntro trainInfoIntro) {
        if (trainInfoIntro.getPassRule() != null) {
            // "overall_pass" is cast straight to Boolean. A pass rule without that key hides the
            // header; one with a non-boolean value throws.
            Boolean showExam = (Boolean) trainInfoIntro.getPassRule().get("overall_pass");
            mExamHeader.setVisibility(Boolean.TRUE.equals(showExam) ? View.VISIBLE : View.GONE);
            TrainUserScoreVo trainUserScoreVo = trainInfoIntro.getTrainUserScoreVo();
            // Without score data, the header's visibility has still been set, but its texts keep
            // whatever they showed before.
            if (trainUserScoreVo == null)
                return;

            // An assessment of 1 shows "--" in one colour, 2 shows the total mark in a second
            // colour, and any other value shows the total mark in a third colour.
            if (trainUserScoreVo.getAssessment() == 1) {
                mTvScore.setTextColor(getResources().getColor(R.color.ele_etc_color_2));
                mTvScore.setText("--");
            } else if (trainUserScoreVo.getAssessment() == 2) {
                mTvScore.setTextColor(getResources().getColor(R.color.ele_etc_color_20));
                mTvScore.setText(getString(R.string.ele_etc_exam_score, trainUserScoreVo.getTotalMark()));
            } else {
                mTvScore.setTextColor(getResources().getColor(R.color.ele_etc_color_16));
                mTvScore.setText(getString(R.string.ele_etc_exam_score, trainUserScoreVo.getTotalMark()));
            }

            mTvPassStandard.setText(getString(R.string.ele_etc_exam_item_qualify, trainUserScoreVo.getTotalScore(),
                    trainUserScoreVo.getPassGrade()));

            // Builds the formula text: a prefix, then "name×percentage+" for each exam, then drops
            // the trailing "+". Example: exams A at 40 and B at 60 give the prefix followed by
            // "A×40+B×60".
            if (trainUserScoreVo.getExam() != null) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getString(R.string.ele_etc_exam_item_combination));
                for (TrainUserScoreVo.ExamBean examBean : trainUserScoreVo.getExam()) {
                    stringBuilder.append(examBean.getExamName())
                            .append("×")
                            .append(examBean.getPercentage())
                            .append("+");
                }
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                mTvCaluMethod.setText(stringBuilder.toString());
            }

        }


    }
}
