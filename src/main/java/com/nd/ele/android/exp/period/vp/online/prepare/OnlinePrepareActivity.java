/*
 * Runs the preparation screen of a periodic online exam: it shows the exam's cover, pass standard,
 * time window, pass rule, latest or best result, answer card, certificate area and the payment,
 * enrollment and answer buttons. `launch` packs an `OnlinePrepareConfig` into the intent;
 * `afterCreate` restores it, looks up the views and starts an `OnlinePreparePresenter` that loads
 * the data and calls back through the `OnlinePrepareContract.View` methods here. `refreshView`
 * stores the loaded `OnlineExamDetail` and the pass model, and the private helpers read both, so
 * they only give real answers after the first load. The flags `mIsRefreshByResume`, `mIsOnPause`
 * and `mIsFromScoreResultActivity` are set by lifecycle callbacks, presenter calls and event-bus
 * receivers. They decide whether `onReadyResume` reloads the data and whether the current or the
 * best score is shown.
 */
package com.nd.ele.android.exp.period.vp.online.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.model.BottomBarMenuItem;
import com.nd.ele.android.exp.common.utils.AccessibilityUtils;
import com.nd.ele.android.exp.common.utils.DateUtils;
import com.nd.ele.android.exp.common.utils.EnrollUtils;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.PayUtils;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.BottomBar;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.RingProgressBar;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.fragment.ExpCtfBtnFragment;
import com.nd.ele.android.exp.core.common.fragment.ExpResponseBtnFragment;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerActivity;
import com.nd.ele.android.exp.core.container.analyse.StandardAnalyseContainerConfig;
import com.nd.ele.android.exp.core.extra.describe.ResponseDescribeActivity;
import com.nd.ele.android.exp.core.player.paper.ExpFloatBtnConfig;
import com.nd.ele.android.exp.core.utils.BizViewUtil;
import com.nd.ele.android.exp.core.utils.ConfigUtil;
import com.nd.ele.android.exp.data.model.AnalysisStrategy;
import com.nd.ele.android.exp.data.model.MarkStrategy;
import com.nd.ele.android.exp.data.model.PassRule;
import com.nd.ele.android.exp.data.model.QuestionStat;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserPaperMarkStat;
import com.nd.ele.android.exp.data.model.period.OnlineExam;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodConfig;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.ele.android.exp.period.common.helper.GoPageHelper;
import com.nd.ele.android.exp.period.common.util.PeriodTimeUtils;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.director.PeriodDramaAnalyseDirector;
import com.nd.ele.android.exp.period.vp.online.history.OnlineHistoryListActivity;
import com.nd.ele.android.exp.period.vp.online.result.AnswerCardIntermediary;
import com.nd.ele.android.exp.period.vp.online.result.ResultAnswerCardInfo;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.List;

/**
 * 在线考试准备页面
 *
 */

public class OnlinePrepareActivity extends PeriodBaseCompatActivity implements OnlinePrepareContract.View, View
        .OnClickListener, BottomBar.OnMenuItemClickListener, ExpResponseBtnFragment.OnBtnClickListener {
    private static final String TAG = "OnlinePrepareActivity";
    private static final String PREPARE_CONFIG = "prepare_config";
    /**
     * Separator placed between a label and its value in the result rows (correct count, objective,
     * subjective and duration).
     */
    private static final String TITLE_SPACE = "   ";

    private ExpComSkinHeader mSimpleHeader;
    private SwipeRefreshLayoutPlus mSrlPrepare;
    private ScrollView mSvDescription;
    private LoadingAndTipView mLoadingAndTipView;
    private ImageView mIvCover;
    private BottomBar mBottomBar;
    private RingProgressBar mRpbResult;

    private RelativeLayout mRlRankingLayout;
    private RelativeLayout mRlHistoryLayout;
    private RelativeLayout mRlInstructionLayout;
    private TextView mTvPassStatus;
    private RelativeLayout mRlResult;
    private TextView mTvResultTitle;
    private TextView mTvResultStatus;//当前成绩状态，待批阅
    private TextView mTvResultValue;
    private TextView mTvResultUnit;
    private TextView mTvResultCorrectCount;
    private TextView mTvResultObjectScore;
    private TextView mTvResultSubjectScore;
    private TextView mTvResultTime;
    private TextView mTvAnalyse;
    private LinearLayout mLlAnswerCard;
    private RecyclerView mRvAnswerCard;
    private AnswerCardIntermediary mIntermediary;
    private RecyclerViewHeaderFooterAdapter mAdapter;
    private LinearLayout mLlQuestionCountLayout;
    private TextView mTvQuestionCount;
    private LinearLayout mLlResponseDurationLayout;
    private TextView mTvResponseDuration;
    private TextView mTvPassStandardTitle;
    private TextView mTvPassStandard;
    private LinearLayout mLlFieldTimeLayout;		//考试时段布局
    private TextView mTvFieldTime;					//考试时段（有开始时间、结束时间时显示）
    private TextView mTvTimeRequirement;		//答题时间限制说明
    private LinearLayout mLlPassRule;
    private TextView mTvPassRule;
    private LinearLayout mLlCtf;
    private TextView mTvApplyCtfTip;

    /**
     * Created with the activity and reused for its whole life; `showResponseBtnFragment` puts it
     * into the bottom bar's right slot only when that slot doesn't already hold an
     * `ExpResponseBtnFragment`.
     */
    private ExpResponseBtnFragment mStatusBtnFragment = new ExpResponseBtnFragment();

    @Restore(PREPARE_CONFIG)
    private OnlinePrepareConfig mPrepareConfig;
    /**
     * Null until the first successful `refreshView`; `isAutonomousMark`, `hasObject`, `hasSubject`
     * and `isShowQuestionScore` fall back to false, false, false and true while it is null.
     */
    private OnlineExamDetail mOnlineExamDetail;
    /**
     * Copied from the config in `initData`; it identifies the exam to the history page, the
     * certificate event and the pay and enroll fragments.
     */
    private String mOnlineExamId;

    /**
     * 标志当前展示的成绩（最新或最高成绩），是否来自成绩页面
     */
    private boolean mIsFromScoreResultActivity;

    /**
     * 从交卷页面返回后，刷新页面，重新获取数据
     */
    private boolean mIsRefreshByResume;

    /**
     * 标志是否执行了onPause()方法，用于区分正常的onResume()调用，还是在onPause()后调用了onResume()
     */
    private boolean mIsOnPause;

    /**
     * 及格模式：1 正确率，2 无及格标准，其他为分数
     */
    private int mPassModel;

    /**
     * Built in `initPresenter` after the views exist; `onClick`, `onBtnClick`, the retry listener
     * and the event receivers all forward to it.
     */
    private OnlinePrepareContract.Presenter mPresenter;

    /**
     * The pay and enroll containers below are filled lazily: each `show…` method adds its fragment
     * only while the container has no children, so repeated calls reuse the first fragment.
     */
    private FrameLayout mFlDiscountInfoContainer;
    private FrameLayout mFlPriceContainer;
    private FrameLayout mFlPriceNotFreeContainer;
    private FrameLayout mFlDiscountAndVipContainer;
    private TextView mTvFree;
    private FrameLayout mFlEnrollInfoContainer;
    //支付与报名中间的分割线
    private View mVPayInfoDivider;
    //报名信息之间的分割线
    private View mVEnrollInfoDivider;

    //答题说明
    private String mInstructionContent;

    /**
     * Starts the timing marks `online_prepare` and `online_prepare_on_create`; `afterCreate` ends
     * the second and `refreshView` ends the first. Both are started even when the config turns out
     * to be null.
     */
    public static void launch(Context context, OnlinePrepareConfig prepareConfig) {

        ConsumeUtils.iStart("online_prepare");
        ConsumeUtils.dStart("online_prepare_on_create");
        if (prepareConfig == null) {
            ExpLog.e("PeriodPrepareActivity", "config == null");
            return;
        }

        // The config travels as a Serializable extra under `PREPARE_CONFIG`, which is the key the
        // restored field reads.
        Intent intent = new Intent(context, OnlinePrepareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PREPARE_CONFIG, prepareConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_online_prepare;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);

        initData();
        initView();
        initClickEvent();
        ConsumeUtils.dEnd("online_prepare_on_create");
        initPresenter();
        supportAccessibility();
    }

    private void initPresenter() {
        // The presenter receives three services from the data layer, this activity as its view,
        // the shared scheduler provider and the launch config.
        mPresenter = new OnlinePreparePresenter(getDataLayer().getOnlineExamGatewayService(),
                getDataLayer().getAnswerService(),
                getDataLayer().getExamService(),
                this,
                SchedulerProvider.getInstance(), mPrepareConfig);
        // Begins the first load; `showErrorIndicator`'s retry listener calls `start` again to
        // repeat it.
        mPresenter.start();
    }

    @Override
    public void onReadyResume() {
        super.onReadyResume();
        if (mIsRefreshByResume || (mIsOnPause && mSrlPrepare != null && mSrlPrepare.isRefreshing())) {
            // The request flag is cleared before fetching, so each request causes exactly one
            // reload.
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getOnlineExamDetail();
        }

        // Cleared after the check above so that a later `onReadyResume` without a pause is treated
        // as a normal one.
        if (mIsOnPause) {
            mIsOnPause = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServerTimeUtils.onDestroy();
    }

    /**
     * Requires `mPrepareConfig` to be non-null; `launch` never starts the page with a null config.
     */
    private void initData() {

        mOnlineExamId = mPrepareConfig.getOnlineExamId();
    }

    private void initView() {

        mSimpleHeader = (ExpComSkinHeader) findView(R.id.sh_header);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        mSrlPrepare = (SwipeRefreshLayoutPlus) findView(R.id.srl_prepare);
        mSvDescription = (ScrollView) findView(R.id.sv_description);
        mIvCover = (ImageView) findView(R.id.iv_cover);
        mTvPassStatus = (TextView) findView(R.id.tv_pass_status);
        mRlRankingLayout = (RelativeLayout) findView(R.id.rl_ranking);
        mRlHistoryLayout = (RelativeLayout) findView(R.id.rl_history);
        mRlInstructionLayout = (RelativeLayout) findView(R.id.rl_instruction);
        mRlResult = (RelativeLayout) findView(R.id.rl_result);
        mRpbResult = (RingProgressBar) findView(R.id.rpb_result);
        mTvResultTitle = (TextView) findView(R.id.tv_best_result_title);
        mTvResultStatus = (TextView) findView(R.id.tv_best_result_state);
        mTvResultValue = (TextView) findView(R.id.tv_best_result_value);
        mTvResultUnit = (TextView) findView(R.id.tv_best_result_unit);
        mTvResultCorrectCount = (TextView) findView(R.id.tv_result_correct_count);
        mTvResultObjectScore = (TextView) findView(R.id.tv_result_object_score);
        mTvResultSubjectScore = (TextView) findView(R.id.tv_result_subject_score);
        mTvResultTime = (TextView) findView(R.id.tv_result_duration);
        mTvAnalyse = (TextView) findView(R.id.tv_analyse);
        mLlAnswerCard = (LinearLayout) findView(R.id.ll_answer_card);
        mRvAnswerCard = (RecyclerView) findView(R.id.rv_answer_card);
        mLlQuestionCountLayout = (LinearLayout) findView(R.id.ll_question_count);
        mTvQuestionCount = (TextView) findView(R.id.tv_question_count);
        mLlResponseDurationLayout = (LinearLayout) findView(R.id.ll_response_duration);
        mTvResponseDuration = (TextView) findView(R.id.tv_response_duration);
        mTvPassStandardTitle = (TextView) findView(R.id.tv_pass_standard_title);
        mTvPassStandard = (TextView) findView(R.id.tv_pass_standard);
        mLlFieldTimeLayout = (LinearLayout) findView(R.id.ll_field_time);
        mTvFieldTime = (TextView) findView(R.id.tv_field_time);
        mTvTimeRequirement = (TextView) findView(R.id.tv_time_requirement);
        mLlPassRule = (LinearLayout) findView(R.id.ll_pass_rule);
        mTvPassRule = (TextView) findView(R.id.tv_pass_rule);
        mLlCtf = (LinearLayout) findView(R.id.ll_certificate);
        mTvApplyCtfTip = (TextView) findView(R.id.tv_apply_ctf_tip);

        // The pull gesture is switched off with `setEnabled(false)`, so the spinner only runs when
        // code sets it: `onReadyResume`, `setRefreshing` and `setLoadingIndicator`.
        mSrlPrepare.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);
        mSrlPrepare.setScrollview((ScrollView) findView(R.id.sv_description));
        mSrlPrepare.setEnabled(false);

        mBottomBar = (BottomBar) findView(R.id.bb_bottom_bar);

        //支付与报名布局
        mFlDiscountInfoContainer = (FrameLayout) findView(R.id.fl_discount_info_container);
        mFlPriceContainer = (FrameLayout) findView(R.id.fl_price_container);
        mTvFree = (TextView) findView(R.id.tv_free);
        mFlPriceNotFreeContainer = (FrameLayout) findView(R.id.fl_price);
        mFlDiscountAndVipContainer = (FrameLayout) findView(R.id.fl_discount_and_vip_container);
        mVPayInfoDivider = (View) findView(R.id.v_pay_info_divider);
        mFlEnrollInfoContainer = (FrameLayout) findView(R.id.fl_enroll_info_container);
        mVEnrollInfoDivider = (View) findView(R.id.v_enroll_divider);
    }

    /**
     * 支持无障碍功能
     */
    private void supportAccessibility() {
        // Gives the three clickable rows spoken labels, so accessibility services announce them as
        // buttons.
        AccessibilityUtils.setBtnContentDescription(mRlRankingLayout, R.string.ele_exp_ped_ranking);
        AccessibilityUtils.setBtnContentDescription(mRlHistoryLayout, R.string.ele_exp_ped_history_score);
        AccessibilityUtils.setBtnContentDescription(mRlInstructionLayout, R.string.ele_exp_ped_instruction);
    }

    @Override
    public void showWrongQuestionBtn(boolean isShow) {
        if (isShow) {
            BottomBarMenuItem item = new BottomBarMenuItem(R.drawable.ele_exp_ped_wrong_question, R.string
                    .ele_exp_ped_wrong_question, R.id.ele_exp_menu_item_wrong_question);
            mBottomBar.addMenuItem(item);
        } else {
            mBottomBar.removeMenuItem(R.id.ele_exp_menu_item_wrong_question);
        }
    }

    /**
     * All plain clicks go to `onClick`. The answer button in the status fragment reports through
     * the listener given here and through `onBtnClick`, and bottom-bar menu taps go to
     * `onItemClick`.
     */
    protected void initClickEvent() {
        mSimpleHeader.bindBackAction(getActivity());
        mStatusBtnFragment.setOnClickListener(this);
        mRlRankingLayout.setOnClickListener(this);
        mRlHistoryLayout.setOnClickListener(this);
        mRlInstructionLayout.setOnClickListener(this);
        mTvApplyCtfTip.setOnClickListener(this);
        mBottomBar.setOnMenuItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastDoubleClick(v.getId())) {
            return;
        }

        int vId = v.getId();
        if (vId == R.id.tv_response) {

            mPresenter.clickResponseBtn();

        } else if (vId == R.id.rl_ranking) {
            onRankClick(v);

        } else if (vId == R.id.rl_history) {
            // The history page gets the pass model so it can show accuracy or score the same way
            // this page does; `isMarkCando()` always returns true.
            OnlineHistoryListActivity.launch(this, new OnlineHistoryListActivity.Config.Builder()
                    .setOnlineExamId(mOnlineExamId)
                    .setPassModel(mPassModel)
                    .setIsMarkCando(isMarkCando())
                    .build());

        } else {
            if (vId == R.id.rl_instruction) {
                ResponseDescribeActivity.launch(this, mInstructionContent);
            } else if (vId == R.id.tv_apply_ctf_tip) {
                // Scrolls so the certificate block, the last part of the scroll content, comes
                // into view. For example, with content 2000 px tall and the block 300 px tall the
                // target is 1700, and `ScrollView` clamps any target past its maximum scroll to
                // that maximum.
                int totalHeight = mSvDescription.getChildAt(0).getMeasuredHeight();
                mSvDescription.smoothScrollTo(0, totalHeight - mLlCtf.getMeasuredHeight());
            }
        }
    }

    /**
     * Does nothing until the detail is loaded. The rank URL is built from the detail's rank
     * configs, the presenter's exam id and the project id, and an empty URL means there is no page
     * to open.
     */
    private void onRankClick(View v) {
        if (mOnlineExamDetail != null) {
            String rankUrl = ConfigUtil.getRankUrl(
                    mOnlineExamDetail.getRankConfigs(),
                    mPresenter.getExamId(),
                    ElearningConfigs.getProjectId());
            if (!TextUtils.isEmpty(rankUrl)) {
                ExpGoPageHelper.goPageWithContext(OnlinePrepareActivity.this, rankUrl);
            }
        }
    }

    @Override
    public void goResponse() {
        mIsRefreshByResume = true;
        mIsFromScoreResultActivity = false;
    }

    @Override
    public void showResponseLoading(boolean isShow) {
        // Switches the answer button in and out of its loading state; `setResponseBtnContent`
        // always turns loading off.
        mStatusBtnFragment.setIsLoading(isShow);
    }

    @Override
    public void refreshView(OnlineExamDetail onlineExamDetail) {
        ConsumeUtils.iEnd("online_prepare");
        if (onlineExamDetail == null) {
            ExpLog.e(TAG, "examDetail is null!");
            return;
        }

        PeriodicExam periodicExam = onlineExamDetail.getPeriodicExam();
        if (periodicExam == null) {//不能为空，否则无法填充数据
            ExpLog.e(TAG, "periodicExam is null!");
            return;
        }

        mOnlineExamDetail = onlineExamDetail;
        mPassModel = mPresenter.getPassModel();

        mSimpleHeader.setCenterText(periodicExam.getName());
        // Glide loads the cover image, showing the default cover drawable until the image arrives.
        Glide.with(this).load(periodicExam.getCoverUrl()).placeholder(R.drawable.ele_exp_ped_bg_cover).into
                (mIvCover);
        setPassStatus(onlineExamDetail.getPassed());
        setHistoryBtnState();
        setRankingBtnState(onlineExamDetail);
        setResult(onlineExamDetail, periodicExam.getTotalScore());

        mLlQuestionCountLayout.setVisibility(View.VISIBLE);
        mTvQuestionCount.setText(AppContextUtil.getString(R.string.ele_exp_ped_question_count, periodicExam
                .getQuestionNumber()));

        // Non-positive answer times hide the row; positive values are shown divided by 60 with
        // integer division, so 5400 shows 90 and 59 shows 0.
        long duration = periodicExam.getAnswerTime();
        if (duration <= 0) {
            mLlResponseDurationLayout.setVisibility(View.GONE);
        } else {
            mLlResponseDurationLayout.setVisibility(View.VISIBLE);
            mTvResponseDuration.setText(AppContextUtil.getString(R.string.ele_exp_ped_duration, duration / 60));
        }

        // Pass model 1 shows the session exam's pass accuracy with a percent sign and leaves the
        // row untouched if the session or its exam is missing. Model 2 hides the row. Any other
        // value shows the total and pass scores, each formatted to two decimals.
        if (mPassModel == 1) {

            PeriodicExamSession periodicExamSession = onlineExamDetail.getPeriodicExamSession();
            if (periodicExamSession != null && periodicExamSession.getExam() != null) {
                int accuracy = periodicExamSession.getExam().getPassAccuracy();
                mTvPassStandardTitle.setText(R.string.ele_exp_ped_pass_accuary_title);
                mTvPassStandard.setText(accuracy + "%");
            }

        } else if (mPassModel == 2) {
            //无及格标准
            mTvPassStandardTitle.setVisibility(View.GONE);
            mTvPassStandard.setVisibility(View.GONE);
        } else {

            mTvPassStandardTitle.setText(R.string.ele_exp_ped_pass_score_title);
            mTvPassStandard.setText(this.getString(R.string.ele_exp_ped_full_pass_score,
                    NumberUtil.decimalFormatScore(periodicExam.getTotalScore(), 2),
                    NumberUtil.decimalFormatScore(periodicExam.getPassScore(), 2)));
        }

        showExamTime(onlineExamDetail);

        // Kept for the instruction row; if that row is tapped before the first load,
        // `ResponseDescribeActivity` receives null.
        mInstructionContent = periodicExam.getDescription();

        showPassRule(onlineExamDetail.getPassRule());

        // Runs after `mOnlineExamDetail` is set, because it reads the detail's view config.
        isShowCertificate();
    }

    /**
     * A null `passed` means no verdict, so the badge is left in its current state instead of being
     * hidden.
     */
    private void setPassStatus(Boolean passed) {
        if (passed == null) {
            return;
        }

        mTvPassStatus.setVisibility(View.VISIBLE);
        mTvPassStatus.setText(passed ? R.string.ele_exp_ped_exam_passed : R.string.ele_exp_ped_exam_not_pass);
        int resId = passed ? R.drawable.ele_exp_ped_pass : R.drawable.ele_exp_ped_not_pass;
        mTvPassStatus.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    /**
     * Builds one line from up to three parts joined by " + ": a room-rule text, a minimum room
     * score and an average room score. For example, type `$stipulated` with stipulated room 3,
     * minimum 60 and average 0 gives the stipulated text, then 3, then " + " and the minimum-score
     * text with 60. Unknown types add nothing. The row is only ever made visible here, never
     * hidden.
     */
    private void showPassRule(PassRule passRule) {
        if (passRule == null) {
            return;
        }

        StringBuilder content = new StringBuilder();
        String passRuleType = passRule.getRoomRuleType();
        if (!TextUtils.isEmpty(passRuleType)) {
            switch (passRuleType) {
                case "$all":
                    content.append(getString(R.string.ele_exp_ped_pass_rule_all_room));
                    break;

                case "$stipulated":
                    content.append(getString(R.string.ele_exp_ped_pass_rule_stipulated_room));
                    content.append(passRule.getStipulatedRoom());
                    break;

                default:
                    break;
            }
        }

        if (passRule.getMinRoomScore() > 0) {
            if (!TextUtils.isEmpty(content)) {
                content.append(" + ");
            }
            content.append(getString(R.string.ele_exp_ped_pass_rule_min_score,
                    passRule.getMinRoomScore()));
        }

        if (passRule.getAvgRoomScore() > 0) {
            if (!TextUtils.isEmpty(content)) {
                content.append(" + ");
            }

            content.append(getString(R.string.ele_exp_ped_pass_rule_avg_score,
                    passRule.getAvgRoomScore()));
        }

        if (!TextUtils.isEmpty(content)) {
            mLlPassRule.setVisibility(View.VISIBLE);
            mTvPassRule.setText(content);
        }
    }

    @Override
    public void showAnswerCard(List<ResultAnswerCardInfo> resultAnswerCardInfos,
                               final boolean canAnalyse) {

        final UserExamSession userExamSession = mOnlineExamDetail.getUserExamSession();
        if (userExamSession == null) {
            return;
        }

        mLlAnswerCard.setVisibility(View.VISIBLE);
        int spanCount = 6;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        mRvAnswerCard.setLayoutManager(layoutManager);
        mIntermediary = new AnswerCardIntermediary(this, userExamSession.getStatus(), canAnalyse,
                userExamSession.getUserExamSessionId(), mPresenter.getExamName(), isShowQuestionScore());
        mAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager, mIntermediary);
        mIntermediary.addData(resultAnswerCardInfos);
        mRvAnswerCard.setAdapter(mAdapter);

        // Up to six items fit on one row and keep the layout height. Seven or more need a second
        // row, so the list is capped at 105 dp and scrolls inside; for example, 20 questions make
        // four rows in that space.
        if (mIntermediary.getItemCount() <= spanCount) {
            return;
        }

        //超过一行时限制答题卡高度
        ViewGroup.LayoutParams params = mRvAnswerCard.getLayoutParams();
        params.height = ResourceUtils.dpToPx(this, 105);
        mRvAnswerCard.setLayoutParams(params);
    }

    /**
     * Resets the certificate row, the apply tip, the left button and the enroll button on every
     * refresh, then shows the certificate parts again only when the view config enables
     * certificates. The left slot gets a new `ExpCtfBtnFragment` only when it doesn't already hold
     * one, so repeated refreshes keep the same button. The apply tip becomes visible only through
     * the `ON_EXAM_CTF_APPLICABLE` event.
     */
    private void isShowCertificate() {
        mTvApplyCtfTip.setVisibility(View.GONE);
        mLlCtf.setVisibility(View.GONE);
        mBottomBar.hideLeftBtnView();
        mBottomBar.hideEnrollBtnView();

        //是否走证书开关权限
        if (BizViewUtil.certEnabled(mOnlineExamDetail.getBizViewConfig())) {
            Fragment currentFragment = mBottomBar.getLeftFragment();

            if (currentFragment == null || currentFragment.getClass() != ExpCtfBtnFragment.class) {
                final ExpCtfBtnFragment expCtfBtnFragment = new ExpCtfBtnFragment();
                // The event is fired only after the button fragment is created, because it needs
                // the created button. It passes the exam id, the fragment manager, the
                // `fl_certificate` container id and the button, so the event handler can put its
                // content into this page.
                expCtfBtnFragment.setOnAfterCreateListener(new ExpCtfBtnFragment.OnAfterCreateListener() {
                    @Override
                    public void onAfterCreate() {
                        MapScriptable<Object, Object> param = new MapScriptable<>();
                        param.put("object_id", mOnlineExamId);
                        param.put("FRAGMENT_MANAGER", getSupportFragmentManager());
                        param.put("FRAME_LAYOUT_ID", R.id.fl_certificate);
                        param.put("CTF_BTN", expCtfBtnFragment.getBtnCtf());
                        AppFactory.instance().triggerEvent(OnlinePrepareActivity.this,
                                "EVENT_FILL_EXAM_WITH_CTF", param);
                    }
                });

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                mBottomBar.addLeftBtnView(transaction, expCtfBtnFragment);
            }

            mLlCtf.setVisibility(View.VISIBLE);
            mBottomBar.showLeftBtnView();
        }

    }

    /**
     * The session's HH:mm range is shown when a session exists and the user status isn't 5 or 6.
     * The period type then picks the time text. Type 0 hides the session row and shows the full
     * start and end date-times. Types 1 and 2 show the date range followed by the period text.
     * Type 3 shows only the period text and hides the session row unless there is more than one
     * time frame. With no period config, only the session row is set.
     */
    private void showExamTime(OnlineExamDetail onlineExamDetail) {

        PeriodicExamSession periodicExamSession = onlineExamDetail.getPeriodicExamSession();

        //考试时段
        if (periodicExamSession != null && isShowFieldTime(onlineExamDetail
                .getPeriodicExamUserStatus())) {

            String hhmmStart = TimeUtils.dateToHhmmString(periodicExamSession.getStartTime());
            String hhmmEnd = TimeUtils.dateToHhmmString(periodicExamSession.getEndTime());
            String timeZone = hhmmStart + " - " + hhmmEnd;
            mTvFieldTime.setText(timeZone);
            mLlFieldTimeLayout.setVisibility(View.VISIBLE);
        }

        PeriodConfig periodConfig = onlineExamDetail.getPeriodicExam().getPeriodConfig();
        if (periodConfig == null) {
            return;
        }

        //时间限制
        final String PERIOD_DATE_START_END = getString(R.string.ele_exp_ped_date_to_date,
                TimeUtils.dateToYMDString(onlineExamDetail.getPeriodicExam().getStartTime()),
                TimeUtils.dateToYMDString(onlineExamDetail.getPeriodicExam().getEndTime()));
        switch (periodConfig.getType()) {
            //长期0
            case 0:
                mLlFieldTimeLayout.setVisibility(View.GONE);
                final String startTime = TimeUtils.dateToYMDhhmmString(onlineExamDetail.getPeriodicExam().getStartTime());
                final String endTime = TimeUtils.dateToYMDhhmmString(onlineExamDetail.getPeriodicExam().getEndTime());
                final String PERIOD_DATETIME_START_END = getString(R.string.ele_exp_ped_date_to_date, startTime, endTime);
                mTvTimeRequirement.setText(PERIOD_DATETIME_START_END);
                break;
            //每天1
            case 1:
                mTvTimeRequirement.setText(PERIOD_DATE_START_END + PeriodTimeUtils.getExamTimePeriod(this, periodConfig));
                break;
            //每周几2
            case 2:
                mTvTimeRequirement.setText(PERIOD_DATE_START_END + PeriodTimeUtils.getExamTimePeriod
                        (this, periodConfig));
                break;
            //指定时段3
            case 3:
                if (periodConfig.getTimeFrames() != null && periodConfig.getTimeFrames().size() > 1) {
                    //多个指定时段
                } else {
                    mLlFieldTimeLayout.setVisibility(View.GONE);
                }

                mTvTimeRequirement.setText(PeriodTimeUtils.getExamTimePeriod(this, periodConfig));
                break;

            default:
                break;
        }
    }

    /**
     * Only user statuses 5 and 6 hide the session row; every other value shows it.
     */
    private boolean isShowFieldTime(int periodicExamUserStatus) {
        return periodicExamUserStatus != 5
                && periodicExamUserStatus != 6;
    }

    /**
     * 设置显示的考试成绩
     * 本次成绩-》最佳成绩-》无成绩
     */
    private void setResult(OnlineExamDetail onlineExamDetail, float totalScore) {
        mTvResultStatus.setVisibility(View.GONE);
        if (isShowCurrentScore(onlineExamDetail)) {

            final UserExamSession userExamSession = onlineExamDetail.getUserExamSession();
            if (userExamSession == null) {
                return;
            }

            mRlResult.setVisibility(View.VISIBLE);
            mTvResultTitle.setText(R.string.ele_exp_ped_current_score);
            final int status = userExamSession.getStatus();

            setResultStatusView(userExamSession);
            setCorrectCountView(userExamSession);
            setObjectScore(userExamSession);
            setSubjectScore(userExamSession);
            setDuration(userExamSession);

            setUserTotalScore(userExamSession, totalScore, getString(R.string.ele_exp_ped_current_score));
            mPresenter.getQuestionMarkAndAnalysisStrategy(userExamSession.getUserExamSessionId(), status == 2);

        } else if (isShowFieldBestResult(onlineExamDetail.getHighestScoreUserExamSession())) {

            final UserExamSession userExamSession = onlineExamDetail.getHighestScoreUserExamSession();
            if (userExamSession == null) {
                return;
            }

            mLlAnswerCard.setVisibility(View.GONE);
            mRlResult.setVisibility(View.VISIBLE);
            mTvResultTitle.setText(R.string.ele_exp_ped_best_score);

            setResultStatusView(userExamSession);
            setCorrectCountView(userExamSession);
            setObjectScore(userExamSession);
            setSubjectScore(userExamSession);
            setDuration(userExamSession);

            setUserTotalScore(userExamSession, totalScore, getString(R.string.ele_exp_ped_best_score));
            mPresenter.getAnalysisStrategy(userExamSession.getUserExamSessionId());

        } else {

            if (isAutonomousMark()) {
                final UserExamSession userExamSession = onlineExamDetail.getUserExamSession();
                if (userExamSession == null) {
                    mRlResult.setVisibility(View.GONE);
                    mLlAnswerCard.setVisibility(View.GONE);
                    return;
                }

                // Partial result for autonomous marking: the objective and subjective rows are
                // hidden, the title keeps its previous text, and the spoken label uses the
                // best-score wording.
                mRlResult.setVisibility(View.VISIBLE);
                mTvResultObjectScore.setVisibility(View.GONE);
                mTvResultSubjectScore.setVisibility(View.GONE);

                setResultStatusView(userExamSession);
                setCorrectCountView(userExamSession);
                setDuration(userExamSession);
                setUserTotalScore(userExamSession, totalScore, getString(R.string.ele_exp_ped_best_score));
            } else {
                mRlResult.setVisibility(View.GONE);
                mLlAnswerCard.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only status 1 shows the badge, with the same background in both cases. The wait-grade text
     * needs three things: subjective questions in the paper, no subjective score yet and
     * autonomous marking; otherwise the wait-for-mark text is shown.
     */
    private void setResultStatusView(UserExamSession userExamSession) {
        if (userExamSession.getStatus() == 1) {
            if (hasSubject() && userExamSession.getSubjectiveScore() == null && isAutonomousMark()) {
                mTvResultStatus.setVisibility(View.VISIBLE);
                mTvResultStatus.setBackgroundColor(getResources().getColor(R.color.color17));
                mTvResultStatus.setText(R.string.ele_exp_ped_result_status_wait_grade);
            } else {
                mTvResultStatus.setVisibility(View.VISIBLE);
                mTvResultStatus.setBackgroundColor(getResources().getColor(R.color.color17));
                mTvResultStatus.setText(R.string.ele_exp_ped_status_wait_for_mark);
            }
        } else {
            mTvResultStatus.setVisibility(View.GONE);
        }
    }

    /**
     * With status 2 the text is the label, three spaces, the correct count, "/" and the total.
     * Only the correct count is coloured: if the label were 7 characters the count starts at index
     * 10, so a count of 12 colours indices 10 to 12 of "…   12/20". Any other status shows "-" in
     * place of the count.
     */
    private void setCorrectCountView(UserExamSession userExamSession) {
        final int status = userExamSession.getStatus();
        String correctCount = getString(R.string.ele_exp_ped_correct_count) + TITLE_SPACE;
        int startSpanIndex = 0, countSpan = 0;
        int questionNum = userExamSession.getTotalQuestionNumber();
        if (status == 2) {
            //答对X/总题数
            startSpanIndex = correctCount.length();
            countSpan = userExamSession.getCorrectQuestionNumber();
            SpannableString sp = new SpannableString(correctCount + countSpan + "/" + questionNum);
            sp.setSpan(new ForegroundColorSpan(AppContextUtil.getColor(R.color.ele_exp_color20)),
                    startSpanIndex, startSpanIndex + String.valueOf(countSpan).length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvResultCorrectCount.setText(sp);
        } else {
            //答对-/总题数 即无分

            correctCount +=  ("-/" + questionNum);
            mTvResultCorrectCount.setText(correctCount);

        }
    }

    /**
     * Status 2: the pass flag picks the colour for both the number and the ring. Pass models 1 and
     * 2 show accuracy, and the ring uses the same value. Other models show the score with one
     * decimal and fill the ring with the score capped at the paper total: 85.5 of 100 gives 85,
     * and 120 of 100 gives 100. A total of 0 makes the float division NaN, which the int cast
     * turns into 0.
     */
    private void setUserTotalScore(UserExamSession userExamSession, float paperTotalScore,
                                   String accessibilityDescription) {
        final int status = userExamSession.getStatus();
        if (status == 2) {

            mTvResultUnit.setVisibility(View.VISIBLE);
            boolean isPass = userExamSession.isPassed();
            int resultColor = isPass ? R.color.ele_exp_color20 :
                    R.color.ele_exp_color13;

            final int percent;
            if (mPassModel == 1 || mPassModel == 2) {
                percent = userExamSession.getAccuracy();
                mTvResultValue.setText(String.valueOf(percent));
                mTvResultValue.setContentDescription(accessibilityDescription + percent + "%");
                mTvResultUnit.setText("%");
                //单位设置为不能无障碍，不能阅读出来，否则阅读两遍，因为已使用contentDescription属性
                AccessibilityUtils.setNoAccessibility(mTvResultUnit);
            } else {
                final float score = userExamSession.getScore();//学生总得分
                String value = NumberUtil.decimalFormatScore(score, 1);
                mTvResultValue.setText(value);
                mTvResultValue.setContentDescription(accessibilityDescription + value);
                mTvResultUnit.setText(R.string.ele_exp_ped_score_unit);
                float percents = score > paperTotalScore ? paperTotalScore : score;
                percent = (int) ((percents / paperTotalScore) * 100);
            }

            mTvResultValue.setTextColor(getResources().getColor(resultColor));
            mRpbResult.setFgColor(resultColor);
            mRpbResult.setPerCent(percent);

        } else if (status == 1) {
            final String waitForMarkDesc;
            if (hasSubject() && userExamSession.getSubjectiveScore() == null && isAutonomousMark()) {
                //主观自主批卷，并且学生没有主观分数，显示待批阅
                waitForMarkDesc = accessibilityDescription + getString(R.string.ele_exp_ped_result_status_wait_grade);

            } else {
                waitForMarkDesc = accessibilityDescription + getString(R.string.ele_exp_ped_status_wait_for_mark);
            }

            //等待批阅
            mTvResultUnit.setVisibility(View.VISIBLE);

            if (mPassModel == 1 ||
                    mPassModel == 2) {
                mTvResultUnit.setText("%");
            } else {
                mTvResultUnit.setText(R.string.ele_exp_ped_score_unit);
            }

            mRpbResult.setPerCent(0);
            mTvResultValue.setTextColor(getResources().getColor(R.color.ele_exp_color5));
            mTvResultValue.setText("?");
            mTvResultValue.setContentDescription(waitForMarkDesc);
        }
    }

    /**
     * Shown only when the mark stats report at least one objective question. A null objective
     * score prints "-"; otherwise the score is printed with one decimal and the unit.
     */
    private void setObjectScore(UserExamSession userExamSession) {
        if (hasObject()) {
            mTvResultObjectScore.setVisibility(View.VISIBLE);

            String scoreDescription = getString(R.string.ele_exp_ped_object) + TITLE_SPACE;
            if (userExamSession.getObjectiveScore() == null) {
                scoreDescription += "-";
            } else {
                scoreDescription += NumberUtil.decimalFormatScore(userExamSession.getObjectiveScore(), 1)
                        + getString(R.string.ele_exp_ped_score_unit);
            }
            mTvResultObjectScore.setText(scoreDescription);
        } else {
            mTvResultObjectScore.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as the objective row, applied to subjective question stats and the subjective
     * score.
     */
    private void setSubjectScore(UserExamSession userExamSession) {
        if (hasSubject()) {
            mTvResultSubjectScore.setVisibility(View.VISIBLE);

            String scoreDescription = getString(R.string.ele_exp_ped_subject) + TITLE_SPACE;
            if (userExamSession.getSubjectiveScore() == null) {
                scoreDescription += "-";
            } else {
                scoreDescription += NumberUtil.decimalFormatScore(userExamSession.getSubjectiveScore(), 1)
                        + getString(R.string.ele_exp_ped_score_unit);
            }
            mTvResultSubjectScore.setText(scoreDescription);
        } else {
            mTvResultSubjectScore.setVisibility(View.GONE);
        }
    }

    /**
     * A fixed cost time of zero or less hides the duration row; a positive one is formatted by
     * `DateUtils.formatRemainTime`.
     */
    private void setDuration(UserExamSession userExamSession) {

        if (userExamSession.getFixCostTime() > 0) {

            mTvResultTime.setVisibility(View.VISIBLE);
            String resultTime = getString(R.string.ele_exp_ped_duration_title) + TITLE_SPACE
                    + DateUtils.formatRemainTime(getActivity(), userExamSession.getFixCostTime());
            mTvResultTime.setText(resultTime);
        } else {
            mTvResultTime.setVisibility(View.GONE);
        }

    }

    /**
     * A missing session counts as status 0, so it never qualifies; both the score-result flag and
     * status 1 or 2 are required.
     */
    private boolean isShowCurrentScore(OnlineExamDetail onlineExamDetail) {
        UserExamSession userExamSession = onlineExamDetail.getUserExamSession();
        final int status = userExamSession != null ?
                userExamSession.getStatus() : 0;
        return mIsFromScoreResultActivity &&
                (status == 1 || status == 2);
    }

    /**
     * A best session counts only after it was submitted, which means a non-empty submit time.
     */
    private boolean isShowFieldBestResult(UserExamSession highestScoreUserExamSession) {
        return highestScoreUserExamSession != null &&
                !TextUtils.isEmpty(highestScoreUserExamSession.getSubmitTime());
    }

    private void setHistoryBtnState() {
        mRlHistoryLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The ranking entry follows the view config's rank switch on every refresh, so it can appear
     * and disappear between loads.
     */
    private void setRankingBtnState(OnlineExamDetail onlineExamDetail) {
        //如果权限配置中不支持查看排行榜，不显示查看入口
        if (BizViewUtil.rankEnabled(onlineExamDetail.getBizViewConfig())) {
            mRlRankingLayout.setVisibility(View.VISIBLE);
        } else {
            mRlRankingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showAnalyseBtn(final String sessionId) {
        mTvAnalyse.setVisibility(View.VISIBLE);
        mRlResult.setEnabled(true);
        mRlResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StandardAnalyseContainerActivity.launch(OnlinePrepareActivity.this, new
                        StandardAnalyseContainerConfig.Builder()
                        .setSessionId(sessionId)
                        .setDramaDirectorClass(PeriodDramaAnalyseDirector.class)
                        .setFloatBtnConfig(new ExpFloatBtnConfig.Builder().setShowFeedback(true).build())
                        .setExamName(mPresenter.getExamName())
                        .setIsShowQuestionScore(isShowQuestionScore())
                        .build()
                );
            }
        });
    }

    @Override
    public void dismissAnalyseBtn() {
        // The click listener stays attached, but disabling the block stops taps from reaching it.
        mTvAnalyse.setVisibility(View.GONE);
        mRlResult.setEnabled(false);
    }

    @ReceiveEvents(name = "ele.exp.ped.ON_PREPARE_SHOW_CURRENT_RESULT")
    private void fromScoreResultActivity() {
        EventBus.clearStickyEvents("ele.exp.ped.ON_PREPARE_SHOW_CURRENT_RESULT");
        mIsFromScoreResultActivity = true;
    }

    @ReceiveEvents(name = "ele.exp.ped.refresh_prepare_fragment")
    private void refreshStatus() {
        ExpLog.d(TAG, "refreshStatus");
        EventBus.clearStickyEvents("ele.exp.ped.refresh_prepare_fragment");
        mIsRefreshByResume = true;
    }

    @ReceiveEvents(name = "ele.exp.ped.ON_EXAM_CTF_APPLICABLE")
    private void showCtfTip() {
        mTvApplyCtfTip.setVisibility(View.VISIBLE);
    }

    @ReceiveEvents(name = "ele.exp.ped.ON_EXAM_SCROLL_TO_TOP")
    private void scrollToTop() {
        mSvDescription.smoothScrollTo(0, 0);
    }

    //=========================================================================
    //
    //     考试详情页面的报名（左按钮）和答题（右按钮）
    //
    //=========================================================================

    /**
     * 响应按钮不同状态的实现，不包括重新作答的两个按钮
     *
     * @param content             正常状态的文案，不能为空
     * @param responseBtnIsEnable 是否可点击
     */
    @Override
    public void setResponseBtnContent(String content, boolean responseBtnIsEnable) {
        setResponseBtnContent(content, null, responseBtnIsEnable);
    }

    @Override
    public void setResponseBtnContent(String content, String tip, boolean responseBtnIsEnable) {
        showResponseBtnFragment();
        mStatusBtnFragment.setContent(content);
        mStatusBtnFragment.setTip(tip);

        setResponseBtnEnable(responseBtnIsEnable);

        mStatusBtnFragment.setOnClickListener(this);
        showResponseLoading(false);
    }

    @Override
    public void setResponseBtnEnable(boolean enable) {
        mStatusBtnFragment.setEnabled(enable);
    }

    @Override
    public void showResponseBtnFragment() {
        mBottomBar.hideEnrollBtnView();
        Fragment rightFragment = mBottomBar.getRightFragment();
        if (rightFragment == null || rightFragment.getClass() != ExpResponseBtnFragment.class) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            mBottomBar.addRightBtnView(transaction, mStatusBtnFragment);
        }
    }

    //=========================================================================
    //
    //                          支付与报名信息显示
    //
    //=========================================================================

    @Override
    public void showDiscountInfoView(boolean isShow) {
        if (mFlDiscountInfoContainer != null) {
            if (isShow) {
                mFlDiscountInfoContainer.setVisibility(View.VISIBLE);
                if (mFlDiscountInfoContainer.getChildCount() <= 0) {
                    Fragment discountFragment = PayUtils.getDiscountInfoFragment(this, mOnlineExamId, hashCode());
                    if (discountFragment != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_discount_info_container, discountFragment);
                        transaction.commit();
                    }
                }
            } else {
                mFlDiscountInfoContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showPriceInfoView(boolean isShow) {
        if (mFlPriceContainer != null) {
            if (isShow) {
                mFlPriceContainer.setVisibility(View.VISIBLE);

            } else {
                mFlPriceContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPriceType(boolean isFree) {
        if (mTvFree != null && mFlPriceNotFreeContainer != null) {
            if (isFree) {
                mTvFree.setVisibility(View.VISIBLE);
                mFlPriceNotFreeContainer.setVisibility(View.GONE);
            } else {

                if (mFlPriceNotFreeContainer.getChildCount() <= 0) {
                    Fragment priceNotFreeFragment = PayUtils.getPriceAndVIPInfoFragment(this, mOnlineExamId,
                            hashCode());
                    if (priceNotFreeFragment != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_price, priceNotFreeFragment);
                        transaction.commit();
                    }
                }

                mTvFree.setVisibility(View.GONE);
                mFlPriceNotFreeContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showVipInfoView(boolean isShow) {
        if (mFlDiscountAndVipContainer != null) {

            if (isShow) {
                if (mFlDiscountAndVipContainer.getChildCount() <= 0) {
                    Fragment discountAndVIPFragment = PayUtils.getDiscountAndOpenVipFragment(this, mOnlineExamId,
                            hashCode());
                    if (discountAndVIPFragment != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_discount_and_vip_container, discountAndVIPFragment);
                        transaction.commit();
                    }
                }
                mFlDiscountAndVipContainer.setVisibility(View.VISIBLE);
            } else {
                mFlDiscountAndVipContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showPayinfoDivider(boolean isShow) {
        if (mVPayInfoDivider != null) {
            if (isShow) {
                mVPayInfoDivider.setVisibility(View.VISIBLE);
            } else {
                mVPayInfoDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showEnrollInfoView(boolean isShow) {
        if (mFlEnrollInfoContainer != null) {
            if (isShow) {
                if (mFlEnrollInfoContainer.getChildCount() <= 0) {
                    Fragment enrollFragment = EnrollUtils.getEnrollInfoFragment(this, mOnlineExamId, hashCode());
                    if (enrollFragment != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_enroll_info_container, enrollFragment);
                        transaction.commit();
                    }
                }
                mFlEnrollInfoContainer.setVisibility(View.VISIBLE);
                mVEnrollInfoDivider.setVisibility(View.VISIBLE);
            } else {
                mFlEnrollInfoContainer.setVisibility(View.GONE);
                mVEnrollInfoDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否显示购物车按钮
     */
    @Override
    public void showCart(boolean isShow) {
        if (mSimpleHeader != null) {
            if (isShow) {
                mSimpleHeader.bindRightView(R.drawable.ele_exp_ped_ic_cart, "", new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PayUtils.gotoCartActivity(OnlinePrepareActivity.this);
                    }
                });
            } else {
                mSimpleHeader.bindRightView(0, "", null);
            }
        }
    }

    @Override
    public void setIsRefreshByResume(boolean isRefreshByResume) {
        mIsRefreshByResume = isRefreshByResume;
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        mSrlPrepare.setRefreshing(isRefreshing);
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        mLoadingAndTipView.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showToast(String msg) {
        showMessage(msg);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void setEnrollBtn(Fragment enrollFragment) {
        if (mBottomBar != null) {
            mBottomBar.hideRightBtnView();
            mBottomBar.hideLeftBtnView();
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (enrollFragment == null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                mBottomBar.addEnrollBtnView(transaction, enrollFragment);
            } else {
                if (mBottomBar.getEnrollViewChildCount() <= 0) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    mBottomBar.addEnrollBtnView(transaction, enrollFragment);
                } else {
                    mPresenter.refreEnrollBtn();
                    mBottomBar.showEnrollBtnView();
                }
            }
        }
    }

    @Override
    public void onItemClick(int menuId) {
        if (R.id.ele_exp_menu_item_wrong_question == menuId && this.mOnlineExamDetail != null) {
            OnlineExam onlineExam = this.mOnlineExamDetail.getOnlineExam();
            if (onlineExam != null) {
                GoPageHelper.toWqOnlineExamList(this, onlineExam.getName(), onlineExam.getId());
            }
        }
    }

    @Override
    public void onBtnClick() {
        mPresenter.clickResponseBtn();
    }

    //=========================================================================
    //
    //                                 事件处理
    //
    //=========================================================================

    @ReceiveEvents(name = "ele.exp.ped.isShowPayInfo")
    private void onPayInfoEvent(MapScriptable param) {

        if (param == null || !param.containsKey("KEY_ELENROLL_TARGET_HASHCODE")) {
            return;
        }

        int code = (int) param.get("KEY_ELENROLL_TARGET_HASHCODE");
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (code == hashCode() && mPresenter != null) {
            mPresenter.refreshEnrollInfo(param);
        }
    }

    @ReceiveEvents(name = "ele.exp.ped.isShowBuyBtn")
    private void onShowBuyBtnEvent(MapScriptable param) {
        if (param == null || !param.containsKey("KEY_ELENROLL_TARGET_HASHCODE")) {
            return;
        }

        int code = (int) param.get("KEY_ELENROLL_TARGET_HASHCODE");
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (code == hashCode() && param.containsKey("KEY_ELENROLL_IS_SHOW_BUY_BTN")) {
            boolean isShow = (boolean) param.get("KEY_ELENROLL_IS_SHOW_BUY_BTN");
            showCart(isShow);
        }
    }

    /**
     * True only when the detail, session, exam and mark strategy all exist and the subjective mark
     * strategy equals 2; a missing link anywhere gives false.
     */
    private boolean isAutonomousMark() {
        if (mOnlineExamDetail != null) {
            PeriodicExamSession session = mOnlineExamDetail.getPeriodicExamSession();
            if (session != null) {
                PeriodicExamSession.Exam exam = session.getExam();
                if (exam != null) {
                    MarkStrategy markStrategy = exam.getMarkStrategy();
                    if (markStrategy != null && markStrategy.getSubjectiveMarkStrategy() == 2) {//主观自主批阅
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Always returns true; its only use is the history page config.
     */
    private boolean isMarkCando() {
        return true;
    }

    /**
     * True only when the mark stats report one or more objective questions; a missing detail,
     * stats object or count of 0 gives false.
     */
    private boolean hasObject() {
        boolean hasObject = false;
        if (mOnlineExamDetail != null) {
            UserPaperMarkStat markStat = mOnlineExamDetail.getUserPaperMarkStat();
            if (markStat != null) {
                QuestionStat questionStat = markStat.getObjectStats();
                if (questionStat != null && questionStat.getQuestionCount() > 0) {
                    hasObject = true;
                }
            }
        }
        return hasObject;
    }

    /**
     * Same test as `hasObject`, applied to the subjective question stats.
     */
    private boolean hasSubject() {
        boolean hasSubject = false;
        if (mOnlineExamDetail != null) {
            UserPaperMarkStat markStat = mOnlineExamDetail.getUserPaperMarkStat();
            if (markStat != null) {
                QuestionStat questionStat = markStat.getSubjectStats();
                if (questionStat != null && questionStat.getQuestionCount() > 0) {
                    hasSubject = true;
                }
            }
        }
        return hasSubject;
    }

    /**
     * Defaults to true, so question scores stay visible unless an analysis strategy is present and
     * turns them off.
     */
    private boolean isShowQuestionScore() {
        boolean result = true;
        if (mOnlineExamDetail != null) {
            PeriodicExamSession session = mOnlineExamDetail.getPeriodicExamSession();
            if (session != null) {
                PeriodicExamSession.Exam exam = session.getExam();
                if (exam != null) {
                    AnalysisStrategy analysisStrategy = exam.getAnalysisStrategy();
                    if (analysisStrategy != null) {
                        result = analysisStrategy.isShowQuestionScore();
                    }
                }
            }
        }
        return result;
    }
}
