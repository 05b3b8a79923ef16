/*
 * Fills an exam result header from a PeriodicResultAndQuestionMark. The constructor inflates the
 * layout and looks up every child view once. refreshView then stores the result and the caller's
 * context, loads the cover image with Glide, shows or hides the analyse button and always hides
 * the esoterica button. Finally it passes the user session to setBestResult, which fills the
 * status label, correct count, objective and subjective scores, duration and the score ring. The
 * hasObject, hasSubject, isAutonomousMark and isShowQuestionScore helpers read the stored result
 * field rather than a parameter, so it must be assigned before any view is filled.
 */
package com.nd.ele.android.exp.period.vp.online.result;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.AccessibilityUtils;
import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.widget.RingProgressBar;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.QuestionStat;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperMarkStat;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.ele.android.exp.period.vp.director.PeriodDramaAnalyseDirector;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * 在线考试成绩头视图
 */
public class OnlineResultHeaderView extends LinearLayout {

    private static final String TAG = "PeriodResultHeaderView";
    private View mRootView;
    /**
     * Last result passed to refreshView, stored even when null; the has/is helpers below read it
     * at fill time and again at click time.
     */
    private PeriodicResultAndQuestionMark mResultAndQuestionMark;
    /**
     * Read when the analyse button is clicked, not when the listener is created, so a later
     * refresh changes which session is opened.
     */
    private String mSessionId;
    /*头视图*/
    private ImageView mIvCover;
    private RelativeLayout mRlAnalyseLayout;
    private RelativeLayout mRlEsotericaLayout;
    private RingProgressBar mRpbResult;
    private TextView mTvResultStatus;
    private TextView mTvResultValue;
    private TextView mTvResultUnit;
    private TextView mTvResultCorrectCount;
    private LinearLayout mLlResultTimeLayout;
    private TextView mTvResultTime;
    private LinearLayout mLlObjectScoreLayout;
    private TextView mTvObjectScore;
    private LinearLayout mLlSubjectScoreLayout;
    private TextView mTvSubjectScore;
    /**
     * Context given to refreshView; the analyse activity is launched from it rather than from this
     * view's own getContext().
     */
    private Context mStartActivityContext;



    public OnlineResultHeaderView(Context context) {
        this(context, null);
    }

    public OnlineResultHeaderView(Context context, @Nullable AttributeSet attrs) {
        // initView must run before supportAccessibility, because the accessibility setup needs the
        // two button layouts to be found first.
        super(context, attrs);
        initView();
        supportAccessibility();
    }

    protected void initView() {
        // Inflating with this view as the parent attaches the layout and returns this view, so
        // mRootView is never null after this line and findView can resolve every id.
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.ele_exp_ped_view_online_header_result, this);
        mIvCover = findView(R.id.iv_cover);
        mRlAnalyseLayout = findView(R.id.rl_analyse);
        mRlEsotericaLayout = findView(R.id.rl_esoterica);
        mRpbResult = findView(R.id.rpb_result);
        mTvResultStatus = findView(R.id.tv_result_pass_state);
        mTvResultValue = findView(R.id.tv_result_value);
        mTvResultUnit = findView(R.id.tv_result_unit);//单位文本
        mTvResultCorrectCount = findView(R.id.tv_result_correct_count);//答对题数
        mLlResultTimeLayout = findView(R.id.ll_result_duration);//考试时长
        mTvResultTime = findView(R.id.tv_result_duration);//考试时长
        mLlObjectScoreLayout = findView(R.id.ll_result_object_score);//客观题得分
        mTvObjectScore = findView(R.id.tv_result_object_score);//客观题得分
        mLlSubjectScoreLayout = findView(R.id.ll_result_subject_score);//主观题得分
        mTvSubjectScore = findView(R.id.tv_result_subject_score);//主观题得分
    }

    private void supportAccessibility(){
        // Sets content descriptions on the analyse and esoterica layouts so screen readers
        // announce them as buttons.
        AccessibilityUtils.setBtnContentDescription(mRlAnalyseLayout, R.string.ele_exp_ped_analyse);
        AccessibilityUtils.setBtnContentDescription(mRlEsotericaLayout, R.string.ele_exp_ped_esoterica);
    }

    /**
     * 刷新界面
     *
     * @param context 上下文
     * @param resultAndQuestionMark 考试结果
     */
    public void refreshView(Context context, PeriodicResultAndQuestionMark resultAndQuestionMark, String examName) {
        // Both fields are assigned before the null checks. An early return therefore leaves the
        // earlier view content on screen while the helpers and the click listener already see the
        // new data.
        this.mResultAndQuestionMark = resultAndQuestionMark;
        mStartActivityContext = context;
        if (resultAndQuestionMark == null) {
            return;
        }
        PeriodicExamSession periodicExamSession = resultAndQuestionMark.getPeriodicExamSession();
        UserExamSession userExamSession = resultAndQuestionMark.getUserExamSession();
        boolean isShowAnalyse = resultAndQuestionMark.isCanAnalysis();
        // A missing periodic session, user session or exam stops the refresh before any view
        // changes, so the cover, buttons and scores keep their previous state.
        if (periodicExamSession == null || userExamSession == null){
            return;
        }
        PeriodicExamSession.Exam exam = periodicExamSession.getExam();
        if (exam == null){
            return;
        }
        this.mSessionId = userExamSession.getUserExamSessionId();
        //加载封面
        Glide.with(getContext()).load(exam.getCoverUrl())
                .placeholder(R.drawable.ele_exp_ped_bg_cover)
                .into(mIvCover);
        //分析、精妙按钮
        setAnalyseBtnState(isShowAnalyse, examName);
        // The esoterica button is hidden on every refresh that gets this far, whatever the data
        // says.
        setEsotericaBtnState();
        //填充数据
        setBestResult(exam, userExamSession);
    }

    private void setBestResult(PeriodicExamSession.Exam exam, UserExamSession userExamSession) {
        // Order among these setters does not matter; each one writes its own views and reads only
        // the session and the stored result.
        setResultStatusView(userExamSession);
        setCorrectCountView(userExamSession);
        setObjectScore(userExamSession);
        setSubjectScore(userExamSession);
        setDuration(userExamSession);
        setUserTotalScore(exam, userExamSession);
    }

    private void setResultStatusView(UserExamSession userExamSession) {
        // Only status 1 shows the label, always with the same background colour. The wait_grade
        // text appears only when subjective questions exist, the subjective score is still null
        // and marking is autonomous; every other status 1 case shows wait_for_mark.
        if (userExamSession.getStatus() == 1) {
            if (hasSubject() && userExamSession.getSubjectiveScore() == null) {
                if (isAutonomousMark()){
                    mTvResultStatus.setVisibility(VISIBLE);
                    mTvResultStatus.setBackgroundColor(getResources().getColor(R.color.color17));
                    mTvResultStatus.setText(R.string.ele_exp_ped_result_status_wait_grade);
                } else {
                    mTvResultStatus.setVisibility(VISIBLE);
                    mTvResultStatus.setBackgroundColor(getResources().getColor(R.color.color17));
                    mTvResultStatus.setText(R.string.ele_exp_ped_status_wait_for_mark);
                }
            } else {
                mTvResultStatus.setVisibility(VISIBLE);
                mTvResultStatus.setBackgroundColor(getResources().getColor(R.color.color17));
                mTvResultStatus.setText(R.string.ele_exp_ped_status_wait_for_mark);
            }
        } else {
            mTvResultStatus.setVisibility(GONE);
        }
    }

    private void setCorrectCountView(UserExamSession userExamSession) {
        int status = userExamSession.getStatus();
        int totalCount = userExamSession.getTotalQuestionNumber();
        // For status 2 the correct count is coloured. For example, 12 correct of 20 builds
        // "12/20", and the span covers characters 0 to 2, the length of "12". Any other status
        // shows "-/20".
        if (status == 2) {
            int correctCount = userExamSession.getCorrectQuestionNumber();
            SpannableString content = new SpannableString(correctCount + "/" + totalCount);
            content.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color20)), 0, String.valueOf(correctCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvResultCorrectCount.setText(content);
        } else {
            String title = "-/" + totalCount;
            mTvResultCorrectCount.setText(title);
        }
    }

    private void setObjectScore(UserExamSession userExamSession){
        // The row appears only when the stored result reports at least one objective question; a
        // null score still shows the row with "-".
        if (hasObject()){
            mLlObjectScoreLayout.setVisibility(VISIBLE);
            String objectScore;
            if (userExamSession.getObjectiveScore() == null){
                objectScore = "-";
            } else {
                // The score is formatted by NumberUtil.decimalFormatScore with 1 as its second
                // argument, then the score unit string is appended.
                objectScore = NumberUtil.decimalFormatScore(userExamSession.getObjectiveScore(), 1) + getContext().getString(R.string.ele_exp_ped_score_unit);
            }
            mTvObjectScore.setText(objectScore);
        } else {
            mLlObjectScoreLayout.setVisibility(GONE);
        }

    }

    private void setSubjectScore(UserExamSession userExamSession){
        // Same rule as the objective row, but driven by the subjective question count and the
        // subjective score.
        if (hasSubject()){
            mLlSubjectScoreLayout.setVisibility(VISIBLE);
            String subjectScore;
            if (userExamSession.getSubjectiveScore() == null){
                subjectScore = "-";
            } else {
                subjectScore = NumberUtil.decimalFormatScore(userExamSession.getSubjectiveScore(), 1) + getContext().getString(R.string.ele_exp_ped_score_unit);
            }
            mTvSubjectScore.setText(subjectScore);
        } else {
            mLlSubjectScoreLayout.setVisibility(GONE);
        }
    }

    private void setDuration(UserExamSession userExamSession) {
        // Only a positive cost time shows the duration row; zero or a negative value hides it.
        if (userExamSession.getFixCostTime() > 0) {
            mLlResultTimeLayout.setVisibility(VISIBLE);
            mTvResultTime.setText(DateUtils.formatRemainTime(getContext(), userExamSession.getFixCostTime()));
        } else {
            mLlResultTimeLayout.setVisibility(GONE);
        }
    }

    private void setUserTotalScore(PeriodicExamSession.Exam exam, UserExamSession userExamSession) {
        int status = userExamSession.getStatus();
        // Base spoken text; each branch below appends the value or the pending status to it.
        String accessibilityDescription = getContext().getString(R.string.ele_exp_ped_current_score);;
        // Only statuses 2 and 1 are handled. Any other status leaves the ring, value and unit
        // exactly as an earlier refresh or the layout set them.
        if (status == 2) {
            mTvResultUnit.setVisibility(VISIBLE);
            boolean isPass = userExamSession.isPassed();
            // A pass colours both the value text and the ring with color20, a fail with color13.
            int resultColor = isPass ? R.color.ele_exp_color20 : R.color.ele_exp_color13;
            int percent;
            // 及格模式 1、2 按正确率显示，其余按分数显示
            if (exam.getPassModel() == 1
                    || exam.getPassModel() == 2) {
                // In these pass models the accuracy is used directly as the ring percent and shown
                // with a "%" unit that screen readers skip, since the spoken value already ends in
                // "%".
                percent = userExamSession.getAccuracy();
                mTvResultValue.setText(String.valueOf(percent));
                mTvResultValue.setContentDescription(accessibilityDescription + percent + "%");
                mTvResultUnit.setText("%");
                AccessibilityUtils.setNoAccessibility(mTvResultUnit);
            } else {
                float score = userExamSession.getScore();
                String value = NumberUtil.decimalFormatScore(score, 1);
                mTvResultValue.setText(value);
                mTvResultValue.setContentDescription(accessibilityDescription + value);
                mTvResultUnit.setText(R.string.ele_exp_ped_score_unit);
                int paperTotalScore = exam.getTotalScore();
                // The score is clamped to the paper total only for the ring, after the text is
                // set. For example, 120 on a 100 paper shows "120" but fills the ring to 100; 85.5
                // of 100 gives (int) 85.5, which is 85.
                if (score > paperTotalScore) {
                    score = paperTotalScore;
                }
                // Float division followed by an int cast truncates rather than rounds.
                percent = (int) (score / paperTotalScore * 100);
            }
            mTvResultValue.setTextColor(getResources().getColor(resultColor));
            mRpbResult.setFgColor(resultColor);
            mRpbResult.setPerCent(percent);
        }else if(status == 1){
            // Picks the same pending text as setResultStatusView, so the spoken value matches the
            // visible status label.
            if (hasSubject() && userExamSession.getSubjectiveScore() == null) {
                if (isAutonomousMark()){
                    accessibilityDescription += getContext().getString(R.string.ele_exp_ped_result_status_wait_grade);
                } else {
                    accessibilityDescription += getContext().getString(R.string.ele_exp_ped_status_wait_for_mark);
                }
            } else {
                accessibilityDescription += getContext().getString(R.string.ele_exp_ped_status_wait_for_mark);
            }
            // The unit is set to GONE here. The status 2 branch sets it back to VISIBLE, so a
            // reused view that first shows status 1 and then status 2 shows its unit again.
            mTvResultUnit.setVisibility(GONE);
            // A pending result shows an empty grey ring and a "?" in place of the score.
            mRpbResult.setPerCent(0);
            mTvResultValue.setTextColor(getResources().getColor(R.color.ele_exp_color5));
            mTvResultValue.setText("?");
            mTvResultValue.setContentDescription(accessibilityDescription);
        }
    }

    private void setAnalyseBtnState(boolean isShowAnalyse, final String examName) {
        if (isShowAnalyse) {
            mRlAnalyseLayout.setVisibility(VISIBLE);
            // A new listener replaces the old one on each refresh; examName is captured when the
            // listener is created, while the session id and question-score flag are read at click
            // time.
            mRlAnalyseLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    StandardAnalyseContainerActivity.launch(mStartActivityContext,
                            new StandardAnalyseContainerConfig.Builder()
                                    .setSessionId(mSessionId)
                                    .setDramaDirectorClass(PeriodDramaAnalyseDirector.class)
                                    .setFloatBtnConfig(new ExpFloatBtnConfig.Builder()
                                            .setShowFeedback(true)
                                            .build())
                                    .setExamName(examName)
                                    .setIsShowQuestionScore(isShowQuestionScore())
                                    .build());
                }
            });
        } else {
            // The click listener is not cleared here, but the hidden layout cannot be clicked.
            mRlAnalyseLayout.setVisibility(GONE);
        }
    }

    private void setEsotericaBtnState() {
        mRlEsotericaLayout.setVisibility(GONE);
    }

    /**
     * Returns false whenever any link in the result, session, exam or mark strategy chain is null;
     * true only when the subjective mark strategy equals 2.
     */
    private boolean isAutonomousMark(){
        if (mResultAndQuestionMark != null) {
            PeriodicExamSession periodicExamSession = mResultAndQuestionMark.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    final MarkStrategy markStrategy = exam.getMarkStrategy();
                    if (markStrategy != null) {
                        return markStrategy.getSubjectiveMarkStrategy() == 2;
                    }
                }
            }
        }
        return false;
    }

    /**
     * False when the result or its mark stat is missing, when the objective stats are null, or
     * when they report zero questions.
     */
    private boolean hasObject() {
        if (mResultAndQuestionMark != null) {
            UserPaperMarkStat userPaperMarkStat = mResultAndQuestionMark.getUserPaperMarkStat();
            if (userPaperMarkStat != null) {
                QuestionStat questionStat = userPaperMarkStat.getObjectStats();
                return questionStat != null && questionStat.getQuestionCount() > 0;
            }
        }
        return false;
    }

    private boolean hasSubject() {
        if (mResultAndQuestionMark != null) {
            UserPaperMarkStat userPaperMarkStat = mResultAndQuestionMark.getUserPaperMarkStat();
            if (userPaperMarkStat != null) {
                QuestionStat subjectStats = userPaperMarkStat.getSubjectStats();
                return subjectStats != null && subjectStats.getQuestionCount() > 0;
            }
        }
        return false;
    }

    /**
     * Unchecked generic cast: the type is inferred from the assignment target, so an id bound to
     * another view class fails with ClassCastException at the caller.
     */
    private <T> T findView(@IdRes int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    /**
     * Unlike the other helpers this one defaults to true, so question scores are shown in the
     * analysis whenever the strategy chain is incomplete.
     */
    private boolean isShowQuestionScore() {
        if (mResultAndQuestionMark != null) {
            PeriodicExamSession mPeriodicExamSession = mResultAndQuestionMark.getPeriodicExamSession();
            if (mPeriodicExamSession != null) {
                PeriodicExamSession.Exam exam = mPeriodicExamSession.getExam();
                if (exam != null) {
                    AnalysisStrategy analysisStrategy = exam.getAnalysisStrategy();
                    if (analysisStrategy != null) {
                        return analysisStrategy.isShowQuestionScore();
                    }
                }
            }
        }
        return true;
    }

}
