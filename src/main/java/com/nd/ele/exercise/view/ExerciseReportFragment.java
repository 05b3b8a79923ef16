/*
 * Displays the outcome of a smart exercise session and lets the user redo it or open knowledge
 * analysis. afterCreate reads a SmartResultParam from the activity intent, binds views, puts the
 * root under a StateViewManager that shows loading, and requests the result from the gateway
 * client. The success callback fills the accuracy ring, the question counts and the knowledge
 * list, then shows the content and may pop the wrong-question tip dialog. The restart button asks
 * the API client for a new session, launches it on success and finishes the activity. The analyse
 * button jumps with the session id of the last loaded result, so it relies on remoteData having
 * succeeded first.
 */
package com.nd.ele.exercise.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.exercise.adapter.SmartReportAdapter;
import com.nd.ele.exercise.model.ExerciseResult;
import com.nd.ele.exercise.model.ExerciseSession;
import com.nd.ele.exercise.model.JumpExerciseParam;
import com.nd.ele.exercise.model.KnowledgeStat;
import com.nd.ele.exercise.model.QuestionStat;
import com.nd.ele.exercise.model.SmartExerciseResultWrapper;
import com.nd.ele.exercise.model.SmartResultParam;
import com.nd.ele.exercise.model.UserPaperMarkStat;
import com.nd.ele.exercise.service.impl.ServiceManager;
import com.nd.ele.exercise.utils.ParamConvertUtil;
import com.nd.ele.exercise.utils.StartExerciseUtil;
import com.nd.hy.ele.common.widget.CommonRingProgressBar;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class ExerciseReportFragment extends BaseFragment {
    private StateViewManager mManager;
    /**
     * The same list instance is handed to SmartReportAdapter at construction; remoteData clears
     * and refills it on each successful load, then sets it on the adapter again.
     */
    private List<KnowledgeStat> mData = new ArrayList<>();
    private SmartReportAdapter mAdapter;
    // 请求参数对象
    private SmartResultParam resultParam;
    private ProgressBar pbLoading;
    private Button btnRestart;
    private TextView tvKnowledgeStr;
    private View divider;
    // 正确率圆环
    private CommonRingProgressBar rpAccuracy;
    // 正确率包裹
    private FrameLayout flAccuracy;
    // 正确率
    private TextView tvAccuracy;
    // View for recyclerView
    private RecyclerView recyclerView;
    // 知识点解析按钮
    private Button btnAnalyse;
    // 返回按钮
    private ImageView ivBack;
    private RelativeLayout rlRoot;
    // 练习结果对象
    private ExerciseResult exerciseResult;

    // 题目总个数
    private TextView tvTotal;

    // 客观题
    private LinearLayout mLlObjective;
    private TextView mTvObjectiveTotal;
    private TextView mTvObjectiveCorrect;
    private TextView mTvObjectiveWrong;
    private TextView mTvObjectiveUndo;

    // 主观题
    private LinearLayout mLlSubjective;
    private TextView mTvSubjectiveTotal;
    private TextView mTvSubjectiveCorrect;
    private TextView mTvSubjectiveWrong;
    private TextView mTvSubjectiveUndo;

    public ExerciseReportFragment() {
    }

    /**
     * 获取ExerciseReportFragment实例
     * @return fragment
     */
    public static ExerciseReportFragment newInstance() {
        return new ExerciseReportFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: restoreData must run first because later steps read resultParam,
        // findViews must precede initStateManager because that wraps rlRoot, and both the adapter
        // and mManager must exist before remoteData, whose callbacks use them.
        restoreData();
        findViews();
        initStateManager();
        initRecyclerView();
        bindListeners();
        remoteData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exercise_fragment_exercise_report;
    }

    private void restoreData() {
        // If the "request_report_param" extra is absent, resultParam stays null and the first
        // getter call in remoteData throws a NullPointerException.
        resultParam = (SmartResultParam) getActivity().getIntent().getSerializableExtra
                ("request_report_param");
    }

    private void findViews() {
        rpAccuracy = (CommonRingProgressBar) findViewById(R.id.rp_progress);
        flAccuracy = (FrameLayout) findViewById(R.id.fl_accuracy);
        tvAccuracy = (TextView) findViewById(R.id.tv_accuracy);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btnAnalyse = (Button) findViewById(R.id.btn_analyse);
        btnRestart = (Button) findViewById(R.id.btn_restart);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        tvKnowledgeStr = (TextView) findViewById(R.id.tv_knowledge_str);
        divider = findViewById(R.id.divider);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTotal = (TextView) findViewById(R.id.tv_total);

        // 主观题
        mLlSubjective = (LinearLayout) findViewById(R.id.ll_subjective);
        mTvSubjectiveTotal = (TextView) findViewById(R.id.tv_subjective_total);
        mTvSubjectiveCorrect = (TextView) findViewById(R.id.tv_subjective_correct);
        mTvSubjectiveWrong = (TextView) findViewById(R.id.tv_subjective_wrong);
        mTvSubjectiveUndo = (TextView) findViewById(R.id.tv_subjective_undo);

        // 客观题
        mLlObjective = (LinearLayout) findViewById(R.id.ll_objective);
        mTvObjectiveTotal = (TextView) findViewById(R.id.tv_objective_total);
        mTvObjectiveCorrect = (TextView) findViewById(R.id.tv_objective_correct);
        mTvObjectiveWrong = (TextView) findViewById(R.id.tv_objective_wrong);
        mTvObjectiveUndo = (TextView) findViewById(R.id.tv_objective_undo);
    }

    private void initStateManager() {
        // The manager overlays rlRoot with the loading and load-failed layouts; retry from the
        // failure layout shows loading again and reruns remoteData, and the final showLoading
        // keeps the loading layout up until the first result arrives.
        mManager = StateViewManager.with(rlRoot)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        mManager.showLoading();
                        remoteData();
                    }
                })
                .loadFail(R.layout.ele_exercise_load_failed).loading(R.layout.ele_exercise_loading).build();
        mManager.showLoading();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SmartReportAdapter(getActivity(), mData);
        recyclerView.setAdapter(mAdapter);
    }

    private void bindListeners() {
        // 重做点击事件
        btnRestart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建会话期间按钮不可点
                btnRestart.setEnabled(false);
                // The button stays disabled until createSession's success or error callback calls
                // resetBtnState, so repeated taps cannot start several session requests.
                createSession();
            }
        });

        // 进入知识点解析界面
        btnAnalyse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tagType = "course";
                String tagValue = resultParam.getCourseId();
                // Mode 3, with the session id of the loaded result and a course tag whose value is
                // the course id, opens knowledge analysis; exerciseResult is assigned only in
                // remoteData's success callback.
                JumpExerciseParam jumpParam = new JumpExerciseParam(3,
                        exerciseResult.getSessionId(), resultParam.getCourseId(), tagType, tagValue);
                StartExerciseUtil.startExercise(getActivity(), jumpParam);
            }
        });

        // 返回点击处理
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    private void createSession() {
        // pbLoading is an inline spinner separate from the state manager's loading layout, so the
        // report stays visible while the session request runs.
        showLoading();
        ServiceManager.INSTANCE.getApiClient().createSession(ParamConvertUtil.getSmartExerciseParam(resultParam.getCourseId()))
                .compose(applyIoSchedulers())
                .subscribe(new Action1<ExerciseSession>() {
                    @Override
                    public void call(ExerciseSession exerciseSession) {
                        // On success the spinner hides and the button is re-enabled before
                        // startExercise launches the new session; on error the button is
                        // re-enabled and a retry message is shown instead.
                        hideLoading();
                        resetBtnState();
                        startExercise(exerciseSession.getSessionId());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        resetBtnState();
                        hideLoading();
                        showMessage(R.string.ele_exercise_exercise_load_fail_retry);
                    }
                });
    }

    private void startExercise(String sessionId) {
        // Mode 0 with the new session id starts a fresh exercise; finishing the hosting activity
        // afterwards removes the report screen, so going back does not return to the old result.
        JumpExerciseParam jumpParam = new JumpExerciseParam(0,
                sessionId, resultParam.getCourseId());
        StartExerciseUtil.startExercise(getActivity(), jumpParam);
        getActivity().finish();
    }

    private void showLoading() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        pbLoading.setVisibility(View.GONE);
    }

    private void resetBtnState() {
        btnRestart.setEnabled(true);
    }

    private void remoteData() {
        // latestTime is stored as a string and converted with Long.parseLong, so a non-numeric
        // value throws NumberFormatException before the request is made.
        ServiceManager.INSTANCE.getGatewayClient().getSmartExerciseResult(resultParam.getSessionId(),
                Long.parseLong(resultParam.getLatestTime()), resultParam.getCourseId())
                .compose(applyIoSchedulers())
                .subscribe(new Action1<SmartExerciseResultWrapper>() {
                    @Override
                    public void call(SmartExerciseResultWrapper smartExerciseResultWrapper) {
                        exerciseResult = smartExerciseResultWrapper.getExerciseResult();

                        // Integer percentage, truncated toward zero: 7 correct of 9 gives 700 / 9
                        // = 77; a total of 0 yields 0 instead of dividing by zero.
                        int accuracy = exerciseResult.getTotalQuestion() == 0 ? 0 : exerciseResult.getCorrectQuestion() * 100 / exerciseResult.getTotalQuestion();
                        rpAccuracy.setProgress(accuracy);
                        tvAccuracy.setText(String.valueOf(accuracy));
                        // Accessibility text for the ring: the accuracy label string followed by
                        // the number and a percent sign, for example the label then "77%".
                        flAccuracy.setContentDescription(getString(R.string.ele_exercise_accuracy) + accuracy + "%");

                        refreshResultCountView(smartExerciseResultWrapper);

                        // Clearing before refilling stops a retried load from appending duplicate
                        // rows; a null knowledge list from the server leaves the list empty.
                        mData.clear();

                        if (smartExerciseResultWrapper.getKnowledgeStats() != null) {
                            mData.addAll(smartExerciseResultWrapper.getKnowledgeStats());
                        }

                        // With no knowledge stats, the heading text and divider are hidden so an
                        // empty section does not appear above the list.
                        if (mData.isEmpty()) {
                            tvKnowledgeStr.setVisibility(View.GONE);
                            divider.setVisibility(View.GONE);
                        }

                        mAdapter.setData(mData);
                        mAdapter.notifyDataSetChanged();
                        // The state manager switches to content only after every view has been
                        // filled, replacing the loading layout.
                        mManager.showContent();

                        // 首次做错题目时弹出错题集提示框
                        checkWrongCollectionDialog(exerciseResult);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // ErrorHandlerUtil receives the throwable and mManager and decides which
                        // error view to show; the retry listener from initStateManager reloads
                        // from there.
                        ErrorHandlerUtil.handlerErrorView(throwable, mManager);
                    }
                });
    }

    /**
     * 刷新练习结果的“客观题，主观题”数量
     */
    private void refreshResultCountView(SmartExerciseResultWrapper wrapper) {
        // All three views are hidden first, so each appears only when this call finds data for it:
        // the total when exerciseResult is non-null, and each block only when its stats exist with
        // a question count above zero.
        tvTotal.setVisibility(View.GONE);
        mLlSubjective.setVisibility(View.GONE);
        mLlObjective.setVisibility(View.GONE);

        if (wrapper != null) {
            ExerciseResult exerciseResult = wrapper.getExerciseResult();
            if (exerciseResult != null) {
                tvTotal.setText(getExerciseCountString(String.valueOf(exerciseResult.getTotalQuestion()),
                        R.string.ele_exercise_exercise_total_x));
                tvTotal.setVisibility(View.VISIBLE);
            }

            UserPaperMarkStat userPaperMarkStat = wrapper.getUserPaperMarkStat();
            if (userPaperMarkStat != null) {
                // 主观题
                QuestionStat mSubjectStats = userPaperMarkStat.getSubjectStats();
                if (mSubjectStats != null) {
                    int mSubjectiveTotal = mSubjectStats.getQuestionCount();
                    // A count of zero or less keeps the subjective block hidden, so a paper with
                    // only objective questions shows no subjective row; the objective block below
                    // follows the same rule.
                    if (mSubjectiveTotal > 0) {
                        mLlSubjective.setVisibility(View.VISIBLE);

                        mTvSubjectiveTotal.setText(getExerciseCountString(String.valueOf(mSubjectiveTotal),
                                R.string.ele_exercise_exercise_subjective_total_x));
                        mTvSubjectiveCorrect.setText(getExerciseCountString(String.valueOf(mSubjectStats.getCorrectCount()),
                                R.string.ele_exercise_exercise_correct_x));
                        mTvSubjectiveWrong.setText(getExerciseCountString(String.valueOf(mSubjectStats.getWrongQuestionCount()),
                                R.string.ele_exercise_exercise_wrong_x));
                        mTvSubjectiveUndo.setText(getExerciseCountString(String.valueOf(mSubjectStats.getUndoCount()),
                                R.string.ele_exercise_exercise_undo_x));
                    }
                }

                // 客观题
                QuestionStat mObjectStats = userPaperMarkStat.getObjectStats();
                if (mObjectStats != null) {
                    int mObjectiveTotal = mObjectStats.getQuestionCount();
                    if (mObjectiveTotal > 0) {
                        mLlObjective.setVisibility(View.VISIBLE);

                        mTvObjectiveTotal.setText(getExerciseCountString(String.valueOf(mObjectiveTotal),
                                R.string.ele_exercise_exercise_objective_total_x));
                        mTvObjectiveCorrect.setText(getExerciseCountString(String.valueOf(mObjectStats.getCorrectCount()),
                                R.string.ele_exercise_exercise_correct_x));
                        mTvObjectiveWrong.setText(getExerciseCountString(String.valueOf(mObjectStats.getWrongQuestionCount()),
                                R.string.ele_exercise_exercise_wrong_x));
                        mTvObjectiveUndo.setText(getExerciseCountString(String.valueOf(mObjectStats.getUndoCount()),
                                R.string.ele_exercise_exercise_undo_x));
                    }
                }
            }
        }
    }

    /**
     * 检查首次错题，弹出错题集提示框
     */
    private void checkWrongCollectionDialog(ExerciseResult exerciseResult) {
        // The tip shows only when a result exists, it is not all correct, and isFirstWrongQuestion
        // returns true for this activity; it is attached through the child fragment manager, tying
        // it to this fragment.
        if (exerciseResult != null && !exerciseResult.isAllCorrect() && WrongSetTipDialogFragment
                .isFirstWrongQuestion(getActivity())) {
            WrongSetTipDialogFragment.showDialog(getChildFragmentManager());
        }
    }

    /**
     * 格式化数量文本，并将数量部分着色
     * @param count 数量
     * @param strId 资源文件id
     * @return SpannableString
     */
    private SpannableString getExerciseCountString(final String count, final int strId) {
        // count fills the template's placeholder, then indexOf finds the first occurrence of count
        // in the formatted text and that many characters are coloured: if the text reads "Total
        // 12", startIndex is 6 and characters 6 to 8 get the colour.
        String str = String.format(getString(strId), count);
        int startIndex = str.indexOf(count);
        SpannableString spannableString = new SpannableString(str);
        // SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at either edge of the number does not
        // take the yellow colour.
        spannableString.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.ele_exercise_yellow_common)),
                startIndex, startIndex + count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
