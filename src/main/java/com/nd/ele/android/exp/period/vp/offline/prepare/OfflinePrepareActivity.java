/*
 * Shows the preparation page for an offline exam. It is launched with a serialized config, reads
 * the exam id from it, binds its views, and then builds a presenter that loads the exam detail and
 * calls back through the contract methods. refreshView fills the header, cover, pass status, pass
 * standard, time requirement, place and attachment from that detail. The presenter also drives the
 * bottom-bar response and enroll buttons and the pay and enroll containers, which lazily host
 * fragments keyed by this activity's hashCode. Bus events carrying that same hashCode feed enroll
 * info and cart visibility back, and a flagged or interrupted refresh reloads the detail on the
 * next resume.
 */
package com.nd.ele.android.exp.period.vp.offline.prepare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.AccessibilityUtils;
import com.nd.ele.android.exp.common.utils.EnrollUtils;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.utils.PayUtils;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.BottomBar;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.fragment.ExpResponseBtnFragment;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.core.extra.describe.ResponseDescribeActivity;
import com.nd.ele.android.exp.core.utils.BizViewUtil;
import com.nd.ele.android.exp.core.utils.ConfigUtil;
import com.nd.ele.android.exp.data.model.period.OnlineExam;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodConfig;
import com.nd.ele.android.exp.data.model.period.PeriodicExam;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSession;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.ele.android.exp.period.common.util.PeriodTimeUtils;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseCompatActivity;
import com.nd.ele.android.exp.period.vp.offline.history.OfflineHistoryListActivity;
import com.nd.ele.android.exp.period.vp.offline.history.OfflineHistoryListConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.problem.util.ui.FastClickUtil;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 考试准备界面
 */
public class OfflinePrepareActivity extends PeriodBaseCompatActivity implements OfflinePrepareContract.View, View.OnClickListener {

    private static final String PREPARE_CONFIG = "prepare_config";
    private static final String TAG = OfflinePrepareActivity.class.getName();

    private ExpComSkinHeader mSimpleHeader;
    private SwipeRefreshLayoutPlus mSrlPrepare;
    private ImageView mIvCover;
    private TextView mTvPassStatus;
    /**
     * Created up front so the presenter can set content, tip and loading on it before it is
     * attached; showResponseBtnFragment attaches this same instance to the bottom bar.
     */
    private ExpResponseBtnFragment mStatusBtnFragment = new ExpResponseBtnFragment();
    private BottomBar mBottomBar;
    private ScrollView mSvDescription;
    private RelativeLayout mRlRankingLayout;
    private RelativeLayout mRlHistoryLayout;
    private RelativeLayout mRlInstructionLayout;
    private TextView mTvPassStandardTitle;
    private TextView mTvPassStandard;
    private LinearLayout mLlPlaceLayout;
    private TextView mTvPlace;
    private LinearLayout mLlFieldTimeLayout;
    private TextView mTvFieldTime;
    private TextView mTvTimeRequirement;
    private LinearLayout mLlPassRule;
    private TextView mTvPassRule;
    private LinearLayout mLlAttachmentLayout;
    private TextView mTvAttachment;
    /**
     * Copied from the presenter in refreshView: 1 shows the pass accuracy, 2 hides the pass
     * standard, and any other value shows the pass score.
     */
    private int mPassModel;
    /**
     * Description of the periodic exam, handed to ResponseDescribeActivity when the instruction
     * row is tapped; it stays null until refreshView accepts a detail.
     */
    private String mInstructionContent;
    /**
     * Last detail accepted by refreshView, and null before the first one; the ranking, history and
     * offline-info code read from it.
     */
    private OnlineExamDetail mOnlineExamDetail;
    private LoadingAndTipView mLoadingAndTipView;
    private String mOfflineExamId;

    /**
     * Filled from the bundle under PREPARE_CONFIG by the Restore annotation; initData dereferences
     * it, so it must be present by afterCreate, and launch never starts the screen with a null
     * config.
     */
    @Restore(PREPARE_CONFIG)
    private OfflinePrepareConfig mPrepareConfig;
    /**
     * Set by the sticky refresh event or by the presenter, and consumed once by onReadyResume to
     * reload the detail.
     */
    private boolean mIsRefreshByResume;
    private OfflinePrepareContract.Presenter mPresenter;
    /**
     * True from onPause until the next onReadyResume, so onReadyResume can tell that the screen
     * came back from a pause.
     */
    private boolean mIsOnPause;
    private FrameLayout mFlDiscountInfoContainer;
    private FrameLayout mFlPriceContainer;
    private TextView mTvFree;
    private FrameLayout mFlPriceNotFreeContainer;
    private FrameLayout mFlDiscountAndVipContainer;
    private View mVPayInfoDivider;
    private FrameLayout mFlEnrollInfoContainer;
    private View mVEnrollInfoDivider;

    /**
     * Opens the timing markers before anything else; a null config is only logged and no activity
     * is started.
     */
    public static void launch (Context context, OfflinePrepareConfig config) {
        ConsumeUtils.iStart("online_prepare");
        // The "online_prepare_on_create" marker is closed in afterCreate, and "online_prepare" is
        // closed in refreshView.
        ConsumeUtils.dStart("online_prepare_on_create");
        if (config == null) {
            ExpLog.e("OfflinePrepareActivity", "config == null");
        } else {
            Intent intent = new Intent(context, OfflinePrepareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(PREPARE_CONFIG, config);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_activity_offline_prepare;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Order matters: initData needs the restored config, the click listeners need the views
        // bound, and the presenter is built last so its callbacks find every view ready.
        super.afterCreate(savedInstanceState);
        initData();
        initView();
        initClickEvent();
        ConsumeUtils.dEnd("online_prepare_on_create");
        initPresenter();
        supportAccessibility();
    }

    private void initPresenter () {
        // The presenter receives the exam gateway service, the answer service, this view, the
        // scheduler provider and the config; start() begins the first load.
        mPresenter = new OfflinePreparePresenter(getDataLayer().getOnlineExamGatewayService()
                , getDataLayer().getAnswerService()
                , this
                , SchedulerProvider.getInstance()
                , mPrepareConfig);
        mPresenter.start();
    }

    @Override
    public void onReadyResume () {
        super.onReadyResume();
        // Because && binds tighter than ||, this reloads when the flag is set, or when the screen
        // was paused while the swipe spinner was still showing. For example, a refresh starts and
        // the user leaves: onPause sets mIsOnPause, and onStop unsubscribes the request. On return
        // isRefreshing() is still true, so the detail is requested again.
        if (mIsRefreshByResume || mIsOnPause && mSrlPrepare != null && mSrlPrepare.isRefreshing()) {
            // The flag is cleared before the request so one event causes only one reload.
            mIsRefreshByResume = false;
            mSrlPrepare.setRefreshing(true);
            mPresenter.getOnlineExamDetail();
        }
        // Cleared after the check so that only the first resume after a pause counts as returning
        // from a pause.
        if (mIsOnPause) {
            mIsOnPause = false;
        }
    }

    @Override
    public void onPause () {
        super.onPause();
        mIsOnPause = true;
    }

    @Override
    public void onStop () {
        super.onStop();
        // Drops the presenter's subscriptions once the screen is hidden; an unfinished refresh is
        // picked up again by onReadyResume.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        ServerTimeUtils.onDestroy();
    }

    private void initData () {
        // Cached so the pay, enroll and history paths can use the id without going back to the
        // config.
        mOfflineExamId = mPrepareConfig.getOnlineExamId();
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
        mTvPassStandardTitle = (TextView) findView(R.id.tv_pass_standard_title);
        mTvPassStandard = (TextView) findView(R.id.tv_pass_standard);
        mLlPlaceLayout = (LinearLayout) findView(R.id.ll_place);
        mTvPlace = (TextView) findView(R.id.tv_place);
        mLlFieldTimeLayout = (LinearLayout) findView(R.id.ll_field_time);
        mTvFieldTime = (TextView) findView(R.id.tv_field_time);
        mTvTimeRequirement = (TextView) findView(R.id.tv_time_requirement);
        mLlPassRule = (LinearLayout) findView(R.id.ll_pass_rule);
        mTvPassRule = (TextView) findView(R.id.tv_pass_rule);
        mLlAttachmentLayout = (LinearLayout) findView(R.id.ll_attachment);
        mTvAttachment = (TextView) findView(R.id.tv_attachment);
        // The swipe layout only serves as a progress spinner that code drives through
        // setRefreshing; it is linked to the description scroll view.
        mSrlPrepare.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);//设置色彩图案
        mSrlPrepare.setScrollview((ScrollView) findView(R.id.sv_description));//添加ScrollView
        mSrlPrepare.setEnabled(false);//禁止用户主动下拉

        //初始化BottomBar
        mBottomBar = (BottomBar) findView(R.id.bb_bottom_bar);

        //购买信息
        mFlDiscountInfoContainer = (FrameLayout) findView(R.id.fl_discount_info_container);
        // The price container holds a free label and a frame for a price fragment; setPriceType
        // shows one of the two.
        mFlPriceContainer = (FrameLayout) findView(R.id.fl_price_container);
        mTvFree = (TextView) findView(R.id.tv_free);
        mFlPriceNotFreeContainer = (FrameLayout) findView(R.id.fl_price);
        mFlDiscountAndVipContainer = (FrameLayout) findView(R.id.fl_discount_and_vip_container);
        mVPayInfoDivider = (View) findView(R.id.v_pay_info_divider);

        //报名信息
        mFlEnrollInfoContainer = (FrameLayout) findView(R.id.fl_enroll_info_container);
        // The enroll divider is shown and hidden together with the enroll container in
        // showEnrollInfoView.
        mVEnrollInfoDivider = (View) findView(R.id.v_enroll_divider);
    }

    private void supportAccessibility () {
        // Gives the three tappable rows spoken descriptions, because they are layouts rather than
        // buttons.
        AccessibilityUtils.setBtnContentDescription(mRlRankingLayout, R.string.ele_exp_ped_ranking);
        AccessibilityUtils.setBtnContentDescription(mRlHistoryLayout, R.string.ele_exp_ped_history_score);
        AccessibilityUtils.setBtnContentDescription(mRlInstructionLayout, R.string.ele_exp_ped_instruction);
    }

    protected void initClickEvent() {
        // All three rows share this activity as their listener, and onClick tells them apart by
        // view id.
        mSimpleHeader.bindBackAction(getActivity());
        mRlRankingLayout.setOnClickListener(this);
        mRlHistoryLayout.setOnClickListener(this);
        mRlInstructionLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps are throttled per view id, so a quick double tap on the same row opens only one
        // page.
        if (!FastClickUtil.isFastDoubleClick(v.getId())) {
            switch (v.getId()) {
                case R.id.rl_ranking:
                    onRankClick(v);
                    break;
                case R.id.rl_history:
                    // The history list needs the exam name, so the tap is dropped with a log line
                    // when the periodic exam is missing.
                    PeriodicExam periodicExam = mOnlineExamDetail.getPeriodicExam();

                    if (periodicExam == null) {
                        ExpLog.e(TAG, "periodicExam is null!");
                        return;
                    }

                    OfflineHistoryListActivity.launch(this, new OfflineHistoryListConfig.Builder()
                            .setOnlineExamId(mOfflineExamId)
                            .setExamName(periodicExam.getName())
                            .build());
                    break;
                case R.id.rl_instruction:
                    // Before the first refreshView, mInstructionContent is still null when it is
                    // passed here.
                    ResponseDescribeActivity.launch(this, mInstructionContent);
                    break;
                default:
                    break;
            }
        }
    }

    private void onRankClick(View v) {
        // Does nothing until a detail has loaded. The rank URL comes from the detail's rank
        // configs, the presenter's exam id and the project id, and an empty URL opens nothing.
        if (mOnlineExamDetail != null) {
            String rankUrl = ConfigUtil.getRankUrl(mOnlineExamDetail.getRankConfigs(), mPresenter.getExamId(), ElearningConfigs.getProjectId());
            if (!TextUtils.isEmpty(rankUrl)) {
                ExpGoPageHelper.goPageWithContext(this, rankUrl);
            }
        }
    }

    @Override
    public void showResponseLoading(boolean isShow) {
        // The loading state lives in the response button fragment, so the spinner appears on the
        // bottom button.
        mStatusBtnFragment.setIsLoading(isShow);
    }

    @Override
    public void refreshView(OnlineExamDetail onlineExamDetail) {
        // The "online_prepare" marker is closed on every call, including calls whose detail is
        // rejected below.
        ConsumeUtils.iEnd("online_prepare");
        if (onlineExamDetail == null) {
            ExpLog.e(TAG, "examDetail is null!");
            return;
        }

        PeriodicExam periodicExam = onlineExamDetail.getPeriodicExam();
        if (periodicExam == null) {
            ExpLog.e(TAG, "periodicExam is null!");
            return;
        }

        // Stored only after both null checks pass, so a bad response keeps the previous detail and
        // leaves the views as they were.
        mOnlineExamDetail = onlineExamDetail;
        // The pass mode is read from the presenter rather than from the detail.
        mPassModel = mPresenter.getPassModel();
        mSimpleHeader.setCenterText(periodicExam.getName());

        Glide.with(this)
                .load(periodicExam.getCoverUrl())
                .placeholder(R.drawable.ele_exp_ped_bg_cover)
                .into(mIvCover);

        //设置通过状态
        setPassStatus(onlineExamDetail.getPassed());

        //设置历史成绩按钮的状态
        setHistoryBtnState();

        setRankingBtnState(onlineExamDetail);

        //设置及格分与及格规则
        if (mPassModel == 1) {
            //按正确率及格
            PeriodicExamSession periodicExamSession = onlineExamDetail.getPeriodicExamSession();
            if (periodicExamSession != null) {
                PeriodicExamSession.Exam exam = periodicExamSession.getExam();
                if (exam != null) {
                    int accuracy = exam.getPassAccuracy();
                    mTvPassStandardTitle.setText(R.string.ele_exp_ped_pass_accuary_title);
                    mTvPassStandard.setText(accuracy + "%");
                }
            }
        } else if (mPassModel == 2) {
            //不显示及格标准
            mTvPassStandardTitle.setVisibility(View.GONE);
            mTvPassStandard.setVisibility(View.GONE);
        } else {
            // In the remaining modes the pass score is formatted through
            // NumberUtil.decimalFormatScore with 2 as its second argument and placed into the
            // qualified-score string.
            mTvPassStandardTitle.setText(R.string.ele_exp_ped_pass_score_title);
            mTvPassStandard.setText(getString(R.string.ele_exp_ped_only_qualified_score,
                    NumberUtil.decimalFormatScore(periodicExam.getPassScore(), 2)));
        }

        //设置考试时间
        showExamTime(onlineExamDetail);

        // Saved for the instruction row, which opens a page with this description.
        mInstructionContent = periodicExam.getDescription();
        // Runs last because it reads mOnlineExamDetail, which was assigned above.
        setOfflineInfo();//离线信息
    }

    private void setPassStatus (Boolean passed) {
        // A null passed value means no status is known, and the view is left untouched.
        if (passed != null) {
            mTvPassStatus.setVisibility(View.VISIBLE);
            mTvPassStatus.setText(passed ? R.string.ele_exp_ped_exam_passed : R.string.ele_exp_ped_exam_not_pass);

            // The icon follows the same passed flag as the text, drawn on the left of the label.
            int drawable = passed ? R.drawable.ele_exp_ped_pass : R.drawable.ele_exp_ped_not_pass;
            mTvPassStatus.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        }
    }

    private void setOfflineInfo() {
        // Only called from refreshView after mOnlineExamDetail is assigned; without an online exam
        // the place and attachment rows are left as they are.
        OnlineExam onlineExam = mOnlineExamDetail.getOnlineExam();
        if (onlineExam != null) {
            // The place row is hidden when no exam area is given.
            if (TextUtils.isEmpty(onlineExam.getExamArea())) {
                mLlPlaceLayout.setVisibility(View.GONE);
            } else {
                mLlPlaceLayout.setVisibility(View.VISIBLE);
                mTvPlace.setText(onlineExam.getExamArea());
            }

            if (!TextUtils.isEmpty(onlineExam.getAttachmentNameStr())) {
                mLlAttachmentLayout.setVisibility(View.VISIBLE);
                // OR-ing the underline flag keeps the existing paint flags, so repeated refreshes
                // change nothing further.
                mTvAttachment.setPaintFlags(mTvAttachment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                mTvAttachment.setText(onlineExam.getAttachmentNameStr());
                // Tapping the attachment only shows a tip message; it does not open the file.
                mTvAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMessage(R.string.ele_exp_ped_attachment_click_tip);
                    }
                });
            } else {
                mLlAttachmentLayout.setVisibility(View.GONE);
            }
        }

    }

    private void showExamTime (OnlineExamDetail onlineExamDetail) {
        PeriodicExamSession periodicExamSession = onlineExamDetail.getPeriodicExamSession();
        // The session time row is shown only when a session exists and the user status is neither
        // 5 nor 6; the switch below can hide it again.
        if (periodicExamSession != null && isShowFieldTime(onlineExamDetail.getPeriodicExamUserStatus())) {
            String timeZone = TimeUtils.dateToHhmmString(periodicExamSession.getStartTime()) + " - " + TimeUtils.dateToHhmmString(periodicExamSession.getEndTime());
            mTvFieldTime.setText(timeZone);
            mLlFieldTimeLayout.setVisibility(View.VISIBLE);
        }

        //时间要求
        PeriodConfig periodConfig = onlineExamDetail.getPeriodicExam().getPeriodConfig();
        if (periodConfig != null) {
            // The day range is built before the switch but is used only by types 1 and 2.
            String timeDay = getString(R.string.ele_exp_ped_date_to_date,
                    TimeUtils.dateToYMDString(onlineExamDetail.getPeriodicExam().getStartTime()),
                    TimeUtils.dateToYMDString(onlineExamDetail.getPeriodicExam().getEndTime()));
            // Type 0 hides the session row and shows the full start and end date-times; types 1
            // and 2 append the configured period to the day range; type 3 shows only the period.
            // Any other type leaves the requirement text unchanged.
            switch (periodConfig.getType()) {
                case 0:
                    mLlFieldTimeLayout.setVisibility(View.GONE);
                    String timePeriod = getString(R.string.ele_exp_ped_date_to_date,
                            TimeUtils.dateToYMDhhmmString(onlineExamDetail.getPeriodicExam().getStartTime()),
                            TimeUtils.dateToYMDhhmmString(onlineExamDetail.getPeriodicExam().getEndTime()));
                    mTvTimeRequirement.setText(timePeriod);
                    break;
                case 1:
                    mTvTimeRequirement.setText(timeDay + PeriodTimeUtils.getExamTimePeriod(this, periodConfig));
                    break;
                case 2:
                    mTvTimeRequirement.setText(timeDay + PeriodTimeUtils.getExamTimePeriod(this, periodConfig));
                    break;
                case 3:
                    //时间段不超过一个时不显示场次时间
                    if (periodConfig.getTimeFrames() == null || periodConfig.getTimeFrames().size() <= 1) {
                        mLlFieldTimeLayout.setVisibility(View.GONE);
                    }
                    mTvTimeRequirement.setText(PeriodTimeUtils.getExamTimePeriod(this, periodConfig));
                    break;
            }
        }
    }

    //用户状态为5或6时不显示场次时间
    private boolean isShowFieldTime (int periodicExamUserStatus) {
        return periodicExamUserStatus != 5
                && periodicExamUserStatus != 6;
    }

    private void setHistoryBtnState() {
        // The history row is always made visible, whatever the detail contains.
        mRlHistoryLayout.setVisibility(View.VISIBLE);
    }

    private void setRankingBtnState (OnlineExamDetail onlineExamDetail) {
        // Ranking visibility follows the detail's business view config, and it is re-evaluated on
        // every refresh.
        if (BizViewUtil.rankEnabled(onlineExamDetail.getBizViewConfig())) {
            mRlRankingLayout.setVisibility(View.VISIBLE);
        } else {
            mRlRankingLayout.setVisibility(View.GONE);
        }
    }

    @ReceiveEvents(name = "ele.exp.ped.refresh_prepare_fragment")
    private void refreshStatus () {
        ExpLog.d(TAG, "refreshStatus");
        // The sticky event is cleared on receipt so it is not delivered again; the reload itself
        // waits for the next onReadyResume through the flag.
        EventBus.clearStickyEvents("ele.exp.ped.refresh_prepare_fragment");
        mIsRefreshByResume = true;
    }

    @ReceiveEvents(name = "ele.exp.ped.ON_EXAM_SCROLL_TO_TOP")
    private void scrollToTop () {
        // Scrolls the description back to its top edge when another part of the module posts this
        // event.
        mSvDescription.smoothScrollTo(0, 0);
    }

    @Override
    public void setResponseBtnContent(String content, boolean enable) {
        // Same as the three-argument form, with no tip.
        setResponseBtnContent(content, null, enable);
    }

    @Override
    public void setResponseBtnContent(String content, String tip, boolean enable) {
        // The fragment is attached before its content is set, and loading is switched off last so
        // the button text replaces the spinner.
        showResponseBtnFragment();
        mStatusBtnFragment.setContent(content);
        mStatusBtnFragment.setTip(tip);
        setResponseBtnEnable(enable);
        showResponseLoading(false);//菊花圈消失
    }

    @Override
    public void setResponseBtnEnable(boolean enable) {
        mStatusBtnFragment.setEnabled(enable);
    }

    @Override
    public void showResponseBtnFragment() {
        // The enroll area is hidden first so the enroll and response buttons never show at the
        // same time.
        mBottomBar.hideEnrollBtnView();//先把报名相关那隐藏
        Fragment rightFragment = mBottomBar.getRightFragment();
        //如果当前Fragment不是ExpResponseBtnFragment
        if (rightFragment == null || rightFragment.getClass() != ExpResponseBtnFragment.class) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            mBottomBar.addRightBtnView(transaction, mStatusBtnFragment);
        }
    }

    @Override
    public void setIsRefreshByResume (boolean isRefreshByResume) {
        mIsRefreshByResume = isRefreshByResume;
    }

    @Override
    public void setRefreshing (boolean refreshing) {
        mSrlPrepare.setRefreshing(refreshing);
    }

    @Override
    public void setLoadingIndicator (boolean active) {
        if (active) {
            // Starting shows the full-page loading view; stopping also ends the swipe spinner, so
            // both indicators finish together.
            mLoadingAndTipView.showLoadingView();
        } else {
            mSrlPrepare.setRefreshing(false);
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        // Retry calls start() again, which repeats the whole first load rather than a single
        // refresh.
        mLoadingAndTipView.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry () {
                mPresenter.start();
            }
        });
    }

    @Override
    public void showToast (String msg) {
        showMessage(msg);
    }

    @Override
    public Activity getActivity () {
        return this;
    }

    @Override
    public void setEnrollBtn(Fragment fragment) {
        // The right and left buttons are hidden first so the enroll button takes over the bottom
        // bar.
        if (mBottomBar != null) {
            mBottomBar.hideRightBtnView();
            mBottomBar.hideLeftBtnView();

            FragmentManager fragmentManager = getSupportFragmentManager();
            // A null fragment is passed to addEnrollBtnView as it is; a non-null one is added only
            // when the enroll area is empty. Otherwise the fragment passed in is not used: the
            // presenter refreshes the existing enroll button and the area is shown again.
            if (fragment == null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                mBottomBar.addEnrollBtnView(transaction, fragment);
            } else {
                if (mBottomBar.getEnrollViewChildCount() <= 0) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    mBottomBar.addEnrollBtnView(transaction, fragment);
                } else {
                    mPresenter.refreEnrollBtn();
                    mBottomBar.showEnrollBtnView();
                }
            }
        }
    }

    @Override
    public void showDiscountInfoView(boolean isShow) {
        // The discount fragment is created only while the container is empty, so repeated calls
        // reuse it. hashCode() tags it so its bus events can be matched back to this instance. If
        // PayUtils returns null, the container is still made visible but stays empty.
        if (mFlDiscountInfoContainer != null) {
            if (isShow) {
                mFlDiscountInfoContainer.setVisibility(View.VISIBLE);
                if (mFlDiscountInfoContainer.getChildCount() <= 0) {
                    Fragment fragment = PayUtils.getDiscountInfoFragment(this, mOfflineExamId, hashCode());
                    if (fragment != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_discount_info_container, fragment);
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
        // Only toggles the visibility of the container; its contents are chosen in setPriceType.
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
        // Both views are required, and nothing happens while either one is null.
        if (mTvFree != null && mFlPriceNotFreeContainer != null) {
            if (isFree) {
                mTvFree.setVisibility(View.VISIBLE);
                mFlPriceNotFreeContainer.setVisibility(View.GONE);
            } else {
                // The price and VIP fragment is added once, on the first non-free call, and later
                // calls only switch the visibility.
                if (mFlPriceNotFreeContainer.getChildCount() <= 0) {
                    Fragment fragment = PayUtils.getPriceAndVIPInfoFragment(this, mOfflineExamId, hashCode());
                    if (fragment != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_price, fragment);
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
        // The discount and VIP fragment is added lazily, like the other pay fragments, and tagged
        // with this activity's hashCode.
        if (mFlDiscountAndVipContainer != null) {
            if (isShow) {
                if (mFlDiscountAndVipContainer.getChildCount() <= 0) {
                    Fragment fragment = PayUtils.getDiscountAndOpenVipFragment(this, mOfflineExamId, hashCode());
                    if (fragment != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_discount_and_vip_container, fragment);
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
        // Separates the pay block; the presenter decides when it is shown.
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
        // The enroll info fragment is added only on the first show; the divider is toggled
        // together with the container.
        if (mFlEnrollInfoContainer != null) {
            if (isShow) {
                if (mFlEnrollInfoContainer.getChildCount() <= 0) {
                    Fragment fragment = EnrollUtils.getEnrollInfoFragment(this, mOfflineExamId, hashCode());
                    if (fragment != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.fl_enroll_info_container, fragment);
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

    @Override
    public void showCart(boolean isShow) {
        // When shown, the cart icon opens the cart page; when hidden, the header's right view is
        // bound with no icon and no listener.
        if (mSimpleHeader != null) {
            if (isShow) {
                mSimpleHeader.bindRightView(R.drawable.ele_exp_ped_ic_cart, "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayUtils.gotoCartActivity(OfflinePrepareActivity.this);
                    }
                });
            } else {
                mSimpleHeader.bindRightView(0, "", null);
            }
        }
    }

    @ReceiveEvents(name = "ele.exp.ped.isShowPayInfo")
    private void onPayInfoEvent(MapScriptable param) {
        // These events are broadcast, so one is acted on only when its target hash equals the
        // hashCode handed to this instance's pay and enroll fragments. The value must be an
        // Integer for the cast to succeed.
        if (param != null && param.containsKey("KEY_ELENROLL_TARGET_HASHCODE")) {
            int targetHashCode = (Integer) param.get("KEY_ELENROLL_TARGET_HASHCODE");
            Activity activity = getActivity();
            if (activity != null && targetHashCode == hashCode()) {
                if (mPresenter != null) {
                    // The whole param map is passed to the presenter, which decides how the pay
                    // and enroll views change.
                    mPresenter.refreshEnrollInfo(param);
                }
            }
        }
    }

    @ReceiveEvents(name = "ele.exp.ped.isShowBuyBtn")
    private void onShowBuyBtnEvent(MapScriptable param) {
        // It is filtered by the same hash as onPayInfoEvent, so another open preparation screen
        // ignores this event.
        if (param != null && param.containsKey("KEY_ELENROLL_TARGET_HASHCODE")) {
            int targetHashCode = (Integer) param.get("KEY_ELENROLL_TARGET_HASHCODE");
            Activity activity = getActivity();
            if (activity != null && targetHashCode == hashCode()) {
                if (param.containsKey("KEY_ELENROLL_IS_SHOW_BUY_BTN")) {
                    // The flag must be a Boolean for the cast; it drives only the cart icon in the
                    // header.
                    boolean isShow = (Boolean) param.get("KEY_ELENROLL_IS_SHOW_BUY_BTN");
                    showCart(isShow);
                }
            }
        }
    }
}
