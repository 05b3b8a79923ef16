/*
 * Renders the introduction tab of a training: title, enrolment count, rating, course and exam
 * summary, pass rules, unlock conditions with prerequisite trainings, enrolment and study periods,
 * an HTML description, a lecturer view, and pay or enrolment panels. afterCreate runs init, which
 * reads train_id from the host activity's intent, binds the views and attaches click listeners.
 * The host then pushes data in through setTrainInfoIntro, setTrainProgress and setModuleSettings,
 * each of which does nothing while the fragment is not added. The TrainInfoIntro held in
 * mTrainInfoIntro is shared state that most render methods read, so the intro must arrive before
 * module settings, and before progress unless setTrainProgress supplies it. Store and plugin calls
 * run on the io scheduler and deliver on the main thread. mTvProgress is written both by progress
 * rendering and by the enrolment status tip, so whichever of these runs last decides its text.
 */
package com.nd.hy.android.e.train.certification.library.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.e.train.certification.library.utils.BizViewUtil;
import com.nd.hy.android.e.train.certification.library.utils.DateUtil;
import com.nd.hy.android.e.train.certification.library.utils.PayUtil;
import com.nd.hy.android.e.train.certification.library.utils.TextUtil;
import com.nd.hy.android.e.train.certification.library.utils.TimeUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainAnalysisUtil;
import com.nd.hy.android.e.train.certification.library.utils.TrainEnrollUtil;
import com.nd.hy.android.e.train.certification.library.view.activity.ETrainTraineeActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.e.train.certification.library.view.base.BaseEleEtcTrainFragment;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.RingProgressBar;
import com.nd.hy.android.e.train.certification.library.view.widget.custom.StarView;
import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.e.train.certification.data.model.ModuleSettings;
import com.nd.hy.e.train.certification.data.model.PreTrainDetail;
import com.nd.hy.e.train.certification.data.model.TrainInfoIntro;
import com.nd.hy.e.train.certification.data.model.TrainProgress;
import com.nd.hy.e.train.certification.data.model.UserPreTrainInfo;
import com.nd.hy.e.train.certification.data.store.PreTrainsStore;
import com.nd.hy.e.train.certification.data.store.TrainInfoIntroStore;
import com.nd.hy.e.train.certification.data.utils.UcManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * One onClick serves the expand/collapse text, the score row and the enrolment count, telling them
 * apart by view id; initEvents registers this fragment as the listener for those three views.
 */
public class EleEtcTrainIntroSubFragment extends BaseEleEtcTrainFragment implements View.OnClickListener {

    private TextView mTvTrainTitle;
    private TextView mTvEnrollAmount;
    private LinearLayout mLlScore;
    private StarView mSvScore;
    private TextView mTvEvaluateCount;
    private TextView mTvLearnSituation;
    private TextView mTvPassWayDescription;
    private LinearLayout mLlPassWayDescription;
    private TextView mTvEnrollDuration;
    private LinearLayout mLlStudyDuration;
    private TextView mTvStudyDuration;
    private WebView mTvDescription;
    private TextView mTvExpandCollapse;
    private LinearLayout mLlUnlockCondition;
    private TextView mTvUnlockContent;
    private LinearLayout mLlPreTrains;
    private LinearLayout mLlDetail;
    private FrameLayout mFlPlaceHolderOne;
    private FrameLayout mFlDiscountInfoContainer;
    private FrameLayout mFlPriceContainer;
    private FrameLayout mFlPrice;
    private TextView mTvFree;
    private FrameLayout mFlDiscountAndVipContainer;
    private FrameLayout mFlEnrollInfoContainer;
    private RingProgressBar mRpbProgress;
    private TextView mTvProgressPercent;
    private TextView mTvProgress;
    /**
     * Params from the latest pay-info event whose target matches the host activity. While it is
     * null, refreshPayInfoView can show the enrolment container but no pay panels and no status
     * tip.
     */
    private MapScriptable mEnrollInfo;

    /**
     * Starts false, so the first click flips it to true and shows the collapse text with the up
     * arrow.
     */
    private boolean isExpanded = false;
    /**
     * Set only at the end of init, so the public setters run init themselves only when afterCreate
     * has not done it yet.
     */
    private boolean hasInit = false;
    /**
     * Kept so onDestroy can cancel a pending pre-train request that would otherwise touch views
     * after the fragment is gone.
     */
    private Subscription mPreTrainsSubscription;

    /**
     * Filled by initData from the activity intent extra "train_id". It is the key for every store
     * request, the evaluation preferences file and the child pay and enrolment fragments.
     */
    @Restore("train_id")
    private String mTrainId;

    private TrainInfoIntro mTrainInfoIntro;
    public static final String TRAIN_RANK_TYPE = "train";
    public static final int RANK_OPEN = 1;
    public static final int URL_TYPE_CMP = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_etc_trian_intro_sub_fragment;
    }

    /**
     * Calls init unconditionally. The setters check hasInit so that they do not run it a second
     * time.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        init();
    }

    /**
     * initView must run before initEvents because the listeners attach to views found there;
     * hasInit is set last, so a failure part-way leaves it false.
     */
    private void init() {
        initData();
        initView();
        initEvents();
        hasInit = true;
    }

    /**
     * 设置培训信息介绍
     *
     * @param trainInfoIntro
     */
    public void setTrainInfoIntro(TrainInfoIntro trainInfoIntro) {
        // Calls that arrive while the fragment is detached are dropped, which prevents getString
        // and view access without a host. A null intro returns after init and keeps whatever was
        // rendered before.
        if (isAdded()) {
            if (!hasInit) {
                init();
            }
            if (trainInfoIntro == null) {
                return;
            }
            this.mTrainInfoIntro = trainInfoIntro;
            showUnlockCondition();
            populateView();
        }
    }

    /**
     * 设置培训学习进度
     *
     * @param trainProgress
     * @param trainInfoIntro
     */
    public void setTrainProgress(TrainProgress trainProgress, TrainInfoIntro trainInfoIntro) {
        // The intro passed here replaces mTrainInfoIntro even when it is null, and
        // populateProgressView then returns early. A null progress returns before the intro is
        // replaced.
        if (isAdded()) {
            if (!hasInit) {
                init();
            }
            if (trainProgress == null) {
                return;
            }
            this.mTrainInfoIntro = trainInfoIntro;
            populateProgressView(trainProgress);
        }
    }

    /**
     * Chooses the progress text format from the intro's period display type and shows the ring
     * only when the demanded course hours are positive. This rendering applies only when the
     * registration status is 2 or the registration type is 0; in every other case the ring and
     * percent are hidden and mTvProgress is left as it is.
     */
    private void populateProgressView(TrainProgress progress) {
        if (mTrainInfoIntro == null) {
            return;
        }

        // Only totalPeriod drives the ring's visibility below. finishPeriod is read here but not
        // used in the text.
        double totalPeriod = progress.getDemandCourseHour();
        double finishPeriod = progress.getFinishDemandCourseHour();

        ForegroundColorSpan span4 = new ForegroundColorSpan(getResources().getColor(R.color.ele_etc_color_4));
        ForegroundColorSpan span14 = new ForegroundColorSpan(getResources().getColor(R.color.ele_etc_color_14));

        // Either condition is enough. For example, registStatus 1 combined with registType 0 still
        // renders the progress.
        if ((progress.getRegistStatus() == 2 ||
                mTrainInfoIntro.getRegistType() == 0)) {

            int type = mTrainInfoIntro.getPeriodDisplayType();

            if (type == 0) {
                mTvProgress.setVisibility(View.VISIBLE);
                SpannableStringBuilder progressStringBuilder = new SpannableStringBuilder(getString(R.string.ele_etc_progress_desc_prefix));
                progressStringBuilder.append(" ");
                // The index marks where the percent begins. With a two-character prefix plus the
                // space it is 3, so the percent span runs from 3 to the end of the "45%" text.
                int progressPercentStrEndIndex = progressStringBuilder.length();
                progressStringBuilder.setSpan(span4, 0, progressPercentStrEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                progressStringBuilder.append(String.valueOf(progress.getProgress())).append("%");
                progressStringBuilder.setSpan(span14, progressPercentStrEndIndex, progressStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                progressPercentStrEndIndex = progressStringBuilder.length();
                // Type 0 appends the demanded hours after the percent, giving for example "prefix
                // 45% / 12 unit"; TextUtil.formatDecimal formats the double.
                progressStringBuilder.append(" ").append("/").append(" ").append(TextUtil.formatDecimal(totalPeriod)).append(" ").append(getString(R.string.ele_etc_progress_desc_unit));
                progressStringBuilder.setSpan(span4, progressPercentStrEndIndex, progressStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvProgress.setText(progressStringBuilder);
            } else if (type == 1) {
                mTvProgress.setVisibility(View.VISIBLE);
                SpannableStringBuilder progressStringBuilder = new SpannableStringBuilder(getString(R.string.ele_etc_progress_desc_prefix));
                progressStringBuilder.append(" ");
                int progressPercentStrEndIndex = progressStringBuilder.length();
                progressStringBuilder.setSpan(span4, 0, progressPercentStrEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Type 1 shows the percent alone, with no total after it.
                progressStringBuilder.append(String.valueOf(progress.getProgress())).append("%");
                progressStringBuilder.setSpan(span14, progressPercentStrEndIndex, progressStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvProgress.setText(progressStringBuilder);
            } else if (type == 2) {
                mTvProgress.setVisibility(View.VISIBLE);
                SpannableStringBuilder progressStringBuilder = new SpannableStringBuilder(getString(R.string.ele_etc_progress_desc_prefix));
                progressStringBuilder.append(" ");
                int progressPercentStrEndIndex = progressStringBuilder.length();
                progressStringBuilder.setSpan(span4, 0, progressPercentStrEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Type 2 counts resources instead of a percent. For example, 3 finished out of 10
                // gives "prefix 3 / 10 resource-unit".
                progressStringBuilder.append(String.valueOf(progress.getFinishResourceCount()));
                progressStringBuilder.setSpan(span14, progressPercentStrEndIndex, progressStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                progressPercentStrEndIndex = progressStringBuilder.length();
                progressStringBuilder.append(" ").append("/").append(" ").append(String.valueOf(progress.getResourceTotalCount())).append(" ").append(getString(R.string.ele_etc_progress_desc_resource_unit));
                progressStringBuilder.setSpan(span4, progressPercentStrEndIndex, progressStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mTvProgress.setText(progressStringBuilder);
            } else {
                // An unknown display type hides both the text and the ring. The totalPeriod check
                // below can still make the ring visible again.
                mTvProgress.setVisibility(View.GONE);
                mRpbProgress.setVisibility(View.GONE);
            }

            // This check runs after the type switch and overrides it. With zero demanded hours,
            // even the resource-count text of type 2 is hidden, along with the ring and the
            // percent.
            if (totalPeriod > 0) {
                mRpbProgress.setVisibility(View.VISIBLE);
                mRpbProgress.setPerCent(progress.getProgress());
                mTvProgressPercent.setVisibility(View.VISIBLE);
                mTvProgressPercent.setText(progress.getProgress() + "%");

            } else {
                mRpbProgress.setVisibility(View.GONE);
                mTvProgressPercent.setVisibility(View.GONE);
                mTvProgress.setVisibility(View.GONE);
            }
            // Returning here skips the fallback hiding below, which applies only to the
            // non-matching registration case.
            return;
        }

        // mTvProgress is deliberately left alone on this path, so a status tip set by
        // refreshPayInfoView stays visible.
        mRpbProgress.setVisibility(View.GONE);
        mTvProgressPercent.setVisibility(View.GONE);


    }

    /**
     * Reads mTrainInfoIntro without a null check, so setTrainInfoIntro must already have run.
     * moduleSettings must be non-null.
     */
    public void setModuleSettings(ModuleSettings moduleSettings) {
        if (isAdded()) {
            // The score row's visibility comes from the intro's biz view config, not from
            // moduleSettings.
            if (BizViewUtil.evaluateEnabled(mTrainInfoIntro.getBizViewConfig())) {
                mLlScore.setVisibility(View.VISIBLE);
            } else {
                mLlScore.setVisibility(View.GONE);
            }
            // The enrolment count is shown only when the "classmate" module type is open in
            // moduleSettings.
            if (moduleSettings.isTypeStatusOpen("classmate")) {
                mTvEnrollAmount.setVisibility(View.VISIBLE);
            } else {
                mTvEnrollAmount.setVisibility(View.GONE);
            }
        }
    }

    private void initEvents() {
        mTvExpandCollapse.setOnClickListener(this);
        mLlScore.setOnClickListener(this);
        mTvEnrollAmount.setOnClickListener(this);
    }


    /**
     * Asks the store to fetch from the network, passing true as the isNetwork flag.
     */
    private void requestData() {
        getTrainInfoIntro(TrainInfoIntroStore.get(mTrainId)
                .network(mTrainId), true);

    }

    /**
     * Reads the store's query() result, passing false as the isNetwork flag; it otherwise follows
     * the same rendering path as requestData.
     */
    private void bindData() {
        getTrainInfoIntro(TrainInfoIntroStore.get(mTrainId)
                .query(), false);
    }

    /**
     * With no activity attached, mTrainId keeps its current value. A missing extra sets it to
     * null.
     */
    private void initData() {
        Activity activity = getActivity();
        if (activity != null) {
            mTrainId = activity.getIntent()
                    .getStringExtra("train_id");
        }
    }

    /**
     * Shared subscriber for the store observables. A non-null intro becomes mTrainInfoIntro and
     * triggers the unlock-condition and full view rendering on the main thread, while errors are
     * only logged.
     */
    private void getTrainInfoIntro(Observable<TrainInfoIntro> o, final boolean isNetwork) {
        o.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<TrainInfoIntro>() {
                    @Override
                    public void call(TrainInfoIntro trainInfoIntro) {
                        Logger.write(Log.INFO, "E_TRAIN_CERTIFICATE", "getTrainInfoIntro success ");
                        if (isNetwork) {

                        }
                        // A null emission leaves the previously rendered intro untouched.
                        if (trainInfoIntro == null) {
                            return;
                        }

                        mTrainInfoIntro = trainInfoIntro;
                        showUnlockCondition();
                        populateView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getTrainInfoIntro fail " + throwable.getMessage());
                    }
                });
    }

    /**
     * Unlock criteria 0 hides the section, 1 shows the coin text, and 2 and 3 show their texts and
     * also load the prerequisite trainings. Any other value leaves the section exactly as it was.
     */
    private void showUnlockCondition() {
        switch (mTrainInfoIntro.getUnlockCriteria()) {
            case 0:
                mLlUnlockCondition.setVisibility(View.GONE);
                break;

            case 1:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin);
                break;

            case 2:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin_or_pretrain);
                getPreTrains();
                break;

            case 3:
                mLlUnlockCondition.setVisibility(View.VISIBLE);
                mTvUnlockContent.setText(R.string.ele_etc_train_unlock_coin_and_pretrain);
                getPreTrains();
                break;
        }
    }

    /**
     * Each call replaces mPreTrainsSubscription. A null list is ignored, and errors are only
     * logged.
     */
    private void getPreTrains() {
        mPreTrainsSubscription = PreTrainsStore.get(mTrainId)
                .network(mTrainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserPreTrainInfo>>() {
                    @Override
                    public void call(List<UserPreTrainInfo> preTrainInfos) {
                        if (preTrainInfos != null) {
                            showPreTrains(preTrainInfos);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "getPreTrans fail " + throwable.getMessage());
                    }
                });
    }

    // 显示该培训的前置课程信息
    private void showPreTrains(List<UserPreTrainInfo> preTrainInfos) {
        // Clears the container first, so repeated loads replace the list instead of appending
        // duplicates.
        mLlPreTrains.removeAllViews();
        View view;
        for (UserPreTrainInfo preTrainInfo : preTrainInfos) {
            view = getPreTrainView(preTrainInfo);
            if (view != null) {
                mLlPreTrains.addView(view);
            }
        }
    }

    /**
     * Returns null for a null entry, which showPreTrains then skips. The item's image level is the
     * user's train status.
     */
    private View getPreTrainView(UserPreTrainInfo preTrainInfo) {
        View preTrainView = null;
        if (preTrainInfo != null) {
            final PreTrainDetail preTainDetail = preTrainInfo.getPreTainDetail();
            // Inflating with no parent means the item root's layout_ attributes are not applied.
            // addView then gives the item default LinearLayout params.
            preTrainView = LayoutInflater.from(getContext())
                    .inflate(R.layout.ele_etc_train_pre_train_item, null);
            ImageView ivState = (ImageView) preTrainView.findViewById(R.id.iv_ele_etc_pre_train_state);
            TextView tvTitle = (TextView) preTrainView.findViewById(R.id.tv_ele_etc_pre_train_course_title);
            ivState.setImageLevel(preTrainInfo.getUserTrainStatus());

            // Status 0 gets the "not finished" description, and any other value gets "finished".
            if (preTrainInfo.getUserTrainStatus() == 0) {
                ivState.setContentDescription(getString(R.string.ele_etc_train_not_finished));
            } else {
                ivState.setContentDescription(getString(R.string.ele_etc_train_finished));
            }
            // Reads the title from preTainDetail before the null check in the click handler, so a
            // null detail fails here and not on click.
            tvTitle.setText(preTainDetail.getTitle());
            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = getActivity();
                    // Opens the intro screen of the prerequisite training, using the same
                    // "train_id" extra key that initData reads, and records an analytics event.
                    if (preTainDetail != null && activity != null) {
                        Intent intent = new Intent(activity, EleTrainCertificationTrainIntroActivity.class);
                        intent.putExtra("train_id", preTainDetail.getId());
                        intent.putExtra("train_title", preTainDetail.getTitle());
                        activity.startActivity(intent);
                        TrainAnalysisUtil.ele2TrainPrecourse(getContext());
                    }
                }
            });
        }
        return preTrainView;
    }

    /**
     * Renders everything that comes straight from mTrainInfoIntro, then the pass way, the detail
     * section, the lecturer view and the pay panels. It is called after every successful intro
     * update.
     */
    private void populateView() {
        mTvTrainTitle.setText(mTrainInfoIntro.getTitle());
        mTvEnrollAmount.setText(String.format(getString(R.string.ele_etc_train_user_count), String.valueOf(mTrainInfoIntro.getUserCount())));
        mTvEnrollAmount.setContentDescription(getString(R.string.ele_etc_study_person, mTrainInfoIntro.getUserCount()));
        if (mTrainInfoIntro.getAppraiseStatInfo() != null) {
            mSvScore.setScore(mTrainInfoIntro.getAppraiseStatInfo().getAvgStar());
            int len = mTrainInfoIntro.getAppraiseStatInfo().getTotal();
            // Totals above 999 are capped in the text. For example, 1500 shows "999+" and 42 shows
            // "42"; the content description uses the raw count.
            if (len > 999) {
                mTvEvaluateCount.setText(Html.fromHtml(getString(R.string.ele_etc_train_evaluate_count, "999+")));
            } else {
                mTvEvaluateCount.setText(Html.fromHtml(getString(R.string.ele_etc_train_evaluate_count, String.valueOf(len))));
            }
            mLlScore.setContentDescription(getString(R.string.ele_etc_score_comment, mTrainInfoIntro.getAppraiseStatInfo().getAvgStar(), len));
        }

        // For example, 3 required plus 2 optional courses give 5.
        int totalCourseCount = mTrainInfoIntro.getRequireCourseCount() + mTrainInfoIntro.getOptionCourseCount();
        double totalHour = mTrainInfoIntro.getCourseHour();
        int type = mTrainInfoIntro.getPeriodDisplayType();

        // Picks one of four formats: with or without an exam count, and with hours only when the
        // period display type is 0.
        if (mTrainInfoIntro.getExamCount() == 0) {
            if (type != 0) {
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource_no_period_no_exam), String.valueOf(totalCourseCount)));
            } else {
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource_no_exam), String.valueOf(totalCourseCount), TextUtil.formatDecimal(totalHour)));
            }
        } else {
            if (type != 0) {
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource_no_period), String.valueOf(totalCourseCount), String.valueOf(mTrainInfoIntro.getExamCount())));
            } else {
                mTvLearnSituation.setText(String.format(getString(R.string.ele_etc_train_resource), String.valueOf(totalCourseCount), TextUtil.formatDecimal(totalHour), String.valueOf(mTrainInfoIntro.getExamCount())));
            }
        }

        showPassWayDescription();

        //判断培训详情显示
        if (TextUtils.isEmpty(mTrainInfoIntro.getRegistStartTime()) && TextUtils.isEmpty(mTrainInfoIntro.getRegistEndTime()) &&
                mTrainInfoIntro.getStudyTimeLimitType() == 2 && TextUtils.isEmpty(mTrainInfoIntro.getAttention())) {
            // Reached only when both enrolment times are empty, the study time limit type is 2 and
            // the attention text is empty. Any other combination shows the section and renders all
            // three parts.
            mLlDetail.setVisibility(View.GONE);
        } else {
            mLlDetail.setVisibility(View.VISIBLE);
            showEnrollDuration();
            showStudyDuration();
            showTrainDescription();
        }

        // Runs on every render, so the lecturer view is refreshed or replaced each time the intro
        // changes.
        refreshLecturerList();

        refreshPayInfoView(mTrainInfoIntro);
    }

    // 订阅显示价格信息事件
    @ReceiveEvents(name = "ele.train.EVENT_IS_SHOW_PAY_INFO")
    private void showPayInfoView(MapScriptable params) {
        // Events without the target hashcode key are ignored.
        if (params != null && params.containsKey("KEY_ELENROLL_TARGET_HASHCODE")) {
            // The value must be an Integer, because the cast unboxes it.
            int hashCode = (int) params.get("KEY_ELENROLL_TARGET_HASHCODE");

            Activity activity = getActivity();
            // Only the event addressed to this fragment's host activity is handled. Events for
            // other activities, or events that arrive while detached, return before any state
            // changes.
            if (activity == null || hashCode != activity.hashCode()){
                return;
            }

            // Clears the stored events under this name before keeping the params.
            EventBus.clearStickyEvents("ele.train.EVENT_IS_SHOW_PAY_INFO");
            mEnrollInfo = params;

            // If the intro has not arrived yet, the params are only stored. The next populateView
            // then applies them through refreshPayInfoView.
            if (mTrainInfoIntro != null) {
                refreshPayInfoView(mTrainInfoIntro);
            }
        }
    }

    /**
     * TrainEnrollUtil decides from the access flag, registration type and train status whether the
     * enrolment container appears. When it does not, all four pay and enrolment containers are
     * hidden.
     */
    private void refreshPayInfoView(TrainInfoIntro trainInfoIntro) {
        if (trainInfoIntro != null) {
            int trainStatus = trainInfoIntro.getTrainStatus();
            int registType = trainInfoIntro.getRegistType();
            Boolean isAccessed = trainInfoIntro.getIsAccessed();//权限

            //是否显示报名状态信息
            if (TrainEnrollUtil.isShowEnrollContainer(isAccessed, registType, trainStatus)) {
                // Hides the pay panels first, so they reappear only when the latest event asks for
                // them.
                hidePriceInfoView();
                hideDisCountInfoView();
                hideDiscountAndOpenVipView();

                if (mEnrollInfo != null) {
                    // The key must be present as a Boolean, because the cast unboxes it.
                    boolean isShowPayInfo = (boolean) mEnrollInfo.get("KEY_ELENROLL_IS_SHOW_PAY_INFO");

                    if (isShowPayInfo) {
                        // Inside this branch the argument is always false, so showPriceInfoView
                        // takes its non-free path and loads the price fragment.
                        showPriceInfoView(!isShowPayInfo);
                        showDiscountInfoView();
                        showDiscountAndOpenVipView();
                    }

                    //是否显示状态提示文字
                    String statusTip = TrainEnrollUtil.getStatusTip(mEnrollInfo);
                    // The status tip overrides any progress text in mTvProgress. An empty tip
                    // hides the view.
                    if (TextUtils.isEmpty(statusTip)) {
                        mTvProgress.setVisibility(View.GONE);
                    } else {
                        mTvProgress.setVisibility(View.VISIBLE);
                        mTvProgress.setText(statusTip);
                    }
                }

                // The enrolment container is shown even when no event params have arrived yet.
                showEnrollInfoView();
            } else {
                hidePriceInfoView();
                hideDisCountInfoView();
                hideDiscountAndOpenVipView();
                hideEnrollInfoView();
            }
        }

    }

    /**
     * Builds a description of the pass requirements by joining the active rules with " + ". A null
     * pass rule map leaves the text view unchanged and hides the section.
     */
    private void showPassWayDescription() {
        HashMap<String, Object> passRule = mTrainInfoIntro.getPassRule();
        StringBuilder passWay = new StringBuilder();
        if (passRule != null) {
            // The presence of the key alone triggers the hour part, which adds both the
            // required-hour text and the optional-hour text.
            if (passRule.containsKey("period_rule_type")) {
                // 课时要求
                passWay.append(getString(R.string.ele_etc_pass_demand_required_hour, TextUtil.formatDecimal(mTrainInfoIntro.getDemandRequireHour())));
                passWay.append(" + ");
                passWay.append(getString(R.string.ele_etc_pass_demand_optional_hour, TextUtil.formatDecimal(mTrainInfoIntro.getDemandOptionHour())));
                passWay.append(" + ");
            }

            // The value must be a Boolean, because the cast unboxes it; false adds nothing.
            if (passRule.containsKey("pass_all_required_course") &&
                    (boolean) passRule.get("pass_all_required_course")) {
                passWay.append(getString(R.string.ele_etc_pass_demand_required_course)).append(" + ");
            }

            if (passRule.containsKey("exam_rule_type")) {
                // The "$stipulated" type adds the exam text only when the stipulated_exam list is
                // non-empty. Any other type adds the all-exam text only when the biz view config
                // counts at least one exam.
                if (passRule.get("exam_rule_type").equals("$stipulated")) {
                    if (passRule.get("stipulated_exam") != null &&
                            ((List<HashMap<String, String>>) passRule.get("stipulated_exam")).size() > 0) {
                        passWay.append(getString(R.string.ele_etc_pass_demand_required_exam)).append(" + ");
                    }
                } else {
                    if (BizViewUtil.getExamCount(mTrainInfoIntro.getBizViewConfig()) > 0) {
                        passWay.append(getString(R.string.ele_etc_pass_demand_all_exam)).append(" + ");
                    }
                }
            }

            if (passRule.containsKey("overall_pass") &&
                    (boolean) passRule.get("overall_pass")) {
                // 总平均分
                passWay.append(getString(R.string.ele_etc_pass_demand_general_score));
                passWay.append(" + ");
            }

            // 去掉末尾多余的 " + "
            if (passWay.length() > 0) {
                // Every appended part ends with the three-character " + ", so removing three
                // characters drops the last separator. For example, "A + B + " becomes "A + B".
                passWay.delete(passWay.length() - 3, passWay.length());
            }
            mTvPassWayDescription.setText(passWay.toString());
        }

        // An empty result, either from a null map or from no matching rules, hides the section.
        if (passWay.length() == 0) {
            mLlPassWayDescription.setVisibility(View.GONE);
        } else {
            mLlPassWayDescription.setVisibility(View.VISIBLE);
        }
    }

    private void showTrainDescription() {
        Activity activity = getActivity();
        // Loads the intro's attention text into the WebView through TextUtil.setWebView; it needs
        // a live activity.
        if (mTvDescription != null && activity != null) {
            String trainIntro = mTrainInfoIntro.getAttention();
            TextUtil.setWebView(activity, mTvDescription, trainIntro);
        }
    }

    // 是否已被压缩
    private boolean isLongTextView(TextView view, TextView viewToCompare) {
        // Compares the current measured heights. Before layout both are 0, so the result is false.
        int shortHeight = view.getHeight();
        int fullHeight = viewToCompare.getHeight();
        return fullHeight > shortHeight;
    }

    private void displayCollapsedView() {
    }

    private void displayExpandedView() {
    }

    /**
     * Study time limit type 0 shows the start and end dates, type 1 shows a number of study days,
     * and any other type hides the row.
     */
    private void showStudyDuration() {
        Activity activity = getActivity();
        if (activity != null) {
            int timeLimitType = mTrainInfoIntro.getStudyTimeLimitType();
            // Under type 0, if both times are empty the row is hidden. If one time is missing, the
            // text uses a "start" or "end" suffix instead of a range.
            if (timeLimitType == 0 || timeLimitType == 1) {
                if (timeLimitType == 0) {
                    String trainingOpenTime = mTrainInfoIntro.getStudyStartTime();
                    String trainingClosedTime = mTrainInfoIntro.getStudyEndTime();
                    if (TextUtils.isEmpty(trainingOpenTime) && TextUtils.isEmpty(trainingClosedTime)) {
                        mLlStudyDuration.setVisibility(View.GONE);
                    } else {
                        StringBuilder timeSb = new StringBuilder();

                        if (!TextUtils.isEmpty(trainingOpenTime) && !TextUtils.isEmpty(trainingClosedTime)) {
                            // Both dates are parsed by DateUtil.format and printed as yyyy-MM-dd,
                            // joined by the "to" string.
                            timeSb.append(TimeUtil.dateToString(DateUtil.format(trainingOpenTime), "yyyy-MM-dd")).append(" ")
                                    .append(activity.getString(R.string.ele_etc_train_intro_to)).append(" ")
                                    .append(TimeUtil.dateToString(DateUtil.format(trainingClosedTime), "yyyy-MM-dd"));
                        } else if (!TextUtils.isEmpty(trainingOpenTime)) {
                            timeSb.append(TimeUtil.dateToString(DateUtil.format(trainingOpenTime), "yyyy-MM-dd")).append(" ")
                                    .append(activity.getString(R.string.ele_etc_train_intro_start));
                        } else {
                            timeSb.append(TimeUtil.dateToString(DateUtil.format(trainingClosedTime), "yyyy-MM-dd")).append(" ")
                                    .append(activity.getString(R.string.ele_etc_train_intro_end));
                        }

                        if (timeSb.length() > 0) {
                            mLlStudyDuration.setVisibility(View.VISIBLE);
                            TextUtil.setTextView(activity, mTvStudyDuration, timeSb.toString());
                        } else {
                            mLlStudyDuration.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Zero or negative days hide the row. Exactly 1 uses the singular day string,
                    // and any other count uses the plural, so 5 gives "5 days-string".
                    int trainingDuration = mTrainInfoIntro.getStudyDays();
                    if (trainingDuration > 0) {
                        StringBuilder timeSb = new StringBuilder();

                        if (trainingDuration == 1) {
                            timeSb.append(trainingDuration).append(" ").append(activity.getString(R.string.ele_etc_train_intro_study_length_day));
                        } else {
                            timeSb.append(trainingDuration).append(" ").append(activity.getString(R.string.ele_etc_train_intro_study_length_days));
                        }

                        if (timeSb.length() > 0) {
                            mLlStudyDuration.setVisibility(View.VISIBLE);
                            TextUtil.setTextView(activity, mTvStudyDuration, timeSb.toString());
                        } else {
                            mLlStudyDuration.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mLlStudyDuration.setVisibility(View.GONE);
                    }
                }
            } else {
                mLlStudyDuration.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hidden when both enrolment times are empty. Otherwise the enrolment prefix is followed by a
     * date range, or by a single date with a "start" or "end" suffix.
     */
    private void showEnrollDuration() {
        Activity activity = getActivity();
        if (activity != null) {
            String enrollStartTime = mTrainInfoIntro.getRegistStartTime();
            String enrollEndTime = mTrainInfoIntro.getRegistEndTime();
            if (TextUtils.isEmpty(enrollStartTime) && TextUtils.isEmpty(enrollEndTime)) {
                mTvEnrollDuration.setVisibility(View.GONE);
            } else {
                mTvEnrollDuration.setVisibility(View.VISIBLE);
                // The prefix comes first, and each branch adds its own leading space after it.
                StringBuilder timeSb = new StringBuilder(activity.getString(R.string.ele_etc_train_intro_enroll_duration_prefix));

                if (!TextUtils.isEmpty(enrollStartTime) && !TextUtils.isEmpty(enrollEndTime)) {
                    timeSb.append(" ").append(TimeUtil.dateToString(DateUtil.format(enrollStartTime), "yyyy-MM-dd")).append(" ")
                            .append(activity.getString(R.string.ele_etc_train_intro_to)).append(" ")
                            .append(TimeUtil.dateToString(DateUtil.format(enrollEndTime), "yyyy-MM-dd"));
                } else if (!TextUtils.isEmpty(enrollStartTime)) {
                    timeSb.append(" ").append(TimeUtil.dateToString(DateUtil.format(enrollStartTime), "yyyy-MM-dd")).append(" ")
                            .append(activity.getString(R.string.ele_etc_train_intro_start));
                } else {
                    timeSb.append(" ").append(TimeUtil.dateToString(DateUtil.format(enrollEndTime), "yyyy-MM-dd")).append(" ")
                            .append(activity.getString(R.string.ele_etc_train_intro_end));
                }

                TextUtil.setTextView(activity, mTvEnrollDuration, timeSb.toString());
            }
        }
    }

    /**
     * Looks up every view from the layout. initWebSettings is called after mTvDescription has been
     * found, because it configures that view.
     */
    private void initView() {
        mTvTrainTitle = findView(R.id.tv_ele_etc_trian_intro_tab_train_title);
        mTvEnrollAmount = findView(R.id.tv_ele_etc_train_intro_tab_enroll_amount);

        mLlScore = findView(R.id.ll_ele_etc_score);
        mSvScore = findView(R.id.sv_ele_etc_score);
        mTvEvaluateCount = findView(R.id.tv_ele_etc_evaluate_count);

        mTvLearnSituation = findView(R.id.tv_ele_etc_train_intro_include_learn);
        mTvPassWayDescription = findView(R.id.tv_ele_etc_train_intro_pass_way_description);
        mLlPassWayDescription = findView(R.id.ll_pass_way);
        mTvEnrollDuration = findView(R.id.tv_train_intro_enroll_duration);
        mLlStudyDuration = findView(R.id.ll_train_study_valid_time);
        mTvStudyDuration = findView(R.id.tv_train_intro_study_duration);
        mTvDescription = findView(R.id.tv_train_intro_detail);
        mTvExpandCollapse = findView(R.id.tv_train_intro_expand_collapse);

        mLlUnlockCondition = findView(R.id.ll_ele_trc_train_unlock_condition);
        mTvUnlockContent = findView(R.id.tv_ele_etc_train_unlock_content);
        mLlPreTrains = findView(R.id.ll_ele_trc_pre_trains);
        mLlDetail = findView(R.id.ll_ele_etc_detail);

        mFlPlaceHolderOne = findView(R.id.fl_placeholder_one);
        mFlDiscountInfoContainer = findView(R.id.fl_discount_info_container);
        mFlPriceContainer = findView(R.id.fl_price_container);
        mFlPrice = findView(R.id.fl_price);
        mTvFree = findView(R.id.tv_free);
        mFlDiscountAndVipContainer = findView(R.id.fl_discount_and_vip_container);
        mFlEnrollInfoContainer = findView(R.id.fl_enroll_info_container);
        // The progress views are looked up after the WebView is configured. They are only used
        // later by the render methods.
        initWebSettings();

        mRpbProgress = findView(R.id.rpb_progress);
        mTvProgressPercent = findView(R.id.tv_progress_percent);
        mTvProgress = findView(R.id.tv_progress);
    }

    /**
     * Configures the description WebView so that its HTML fits the screen width without
     * scrollbars.
     */
    private void initWebSettings() {
        WebSettings webSettings = mTvDescription.getSettings();
        // JavaScript must be enabled, because imgReset works by loading a javascript: URL.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mTvDescription.setHorizontalScrollBarEnabled(false);
        mTvDescription.setVerticalScrollBarEnabled(false);

        mTvDescription.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each page load, so images in newly loaded HTML are resized too.
                imgReset();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links load inside the same WebView; returning true tells the WebView that this
                // client has handled the URL itself.
                view.loadUrl(url);
                return true;
            }

            //图片自适应函数
            private void imgReset() {
                // Sets every img element's max width to 100% and its height to auto, so wide
                // images shrink to the view width and keep their aspect ratio.
                mTvDescription.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "var img = objs[i];       " +
                        "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                        "}" +
                        "})()");
            }
        });
    }

    /**
     * Flips isExpanded and swaps the text and the left arrow drawable, up when expanded and down
     * when collapsed. It does nothing without an activity.
     */
    private void toggleExpandCollapse() {
        Activity activity = getActivity();
        if (activity != null) {
            isExpanded = !isExpanded;
            if (isExpanded) {
                displayExpandedView();
                mTvExpandCollapse.setText(R.string.ele_etc_train_intro_collapse);
                mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ele_etc_train_intro_ic_arrow_up), null, null, null);
            } else {
                displayCollapsedView();
                mTvExpandCollapse.setText(R.string.ele_etc_train_intro_expand);
                mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.ele_etc_train_intro_ic_arrow_down), null, null, null);
            }
        }

    }

    /**
     * Asks the app factory for a lecturer view for this training and places it in the first
     * placeholder with 10dp left and 18dp top padding. When no view comes back, it empties the
     * placeholder and clears the padding.
     */
    private void refreshLecturerList() {

        // defer delays the synchronous event trigger until subscription, so it runs on the io
        // thread and not on the caller's thread.
        Observable.defer(new Func0<Observable<MapScriptable[]>>() {
            @Override
            public Observable<MapScriptable[]> call() {
                MapScriptable<String, Object> params = new MapScriptable<>();
                params.put("courseId", mTrainId);
                params.put("courseName", mTrainInfoIntro.getTitle());
                // Sends the train id as courseId and the intro title as courseName. The title is
                // read on the io thread, so mTrainInfoIntro must be set when this runs.
                MapScriptable[] result = AppFactory.instance().triggerEventSync(AppContextUtil.getContext(), "onGetLectureListView", params);
                return Observable.just(result);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MapScriptable[]>() {
                    @Override
                    public void call(MapScriptable[] mapScriptable) {

                        // Only the first result's "lecturersView" entry is used.
                        if (mapScriptable != null && mapScriptable.length > 0 && mapScriptable[0].get("lecturersView") != null) {
                            View lecturerView = (View) mapScriptable[0].get("lecturersView");
                            lecturerView.setBackgroundColor(AppContextUtil.getContext().getResources().getColor(android.R.color.transparent));
                            lecturerView.setTag("lecturer");

                            boolean alreadExits = false;
                            // A child tagged "lecturer" is swapped in place at the same index, so
                            // repeated refreshes keep one lecturer view instead of stacking them.
                            if (mFlPlaceHolderOne.getChildCount() > 0) {
                                for (int i = 0; i < mFlPlaceHolderOne.getChildCount(); i++) {
                                    if (mFlPlaceHolderOne.getChildAt(i).getTag().equals("lecturer")) {
                                        mFlPlaceHolderOne.removeViewAt(i);
                                        mFlPlaceHolderOne.addView(lecturerView, i);
                                        mFlPlaceHolderOne.setPadding(ResourceUtils.dpToPx(AppContextUtil.getContext(), 10),
                                                ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                                        alreadExits = true;
                                        break;
                                    }
                                }
                            }
                            if (!alreadExits) {
                                mFlPlaceHolderOne.addView(lecturerView);
                                mFlPlaceHolderOne.setPadding(ResourceUtils.dpToPx(AppContextUtil.getContext(), 10),
                                        ResourceUtils.dpToPx(AppContextUtil.getContext(), 18), 0, 0);
                            }
                        } else {
                            // No lecturer view empties the placeholder, including any view added
                            // earlier, and removes its padding.
                            mFlPlaceHolderOne.removeAllViews();
                            mFlPlaceHolderOne.setPadding(0, 0, 0, 0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.write(Log.ERROR, "E_TRAIN_CERTIFICATE", "refreshLecturerList fail " + throwable.getMessage());
                    }
                });
    }


    @Override
    public void onDestroy() {
        // Cancels the pending pre-train request before the base class tears down.
        if (mPreTrainsSubscription != null) {
            mPreTrainsSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.tv_train_intro_expand_collapse) {
            toggleExpandCollapse();
        } else if (resId == R.id.ll_ele_etc_score) {
            Bundle bundle = new Bundle();
            bundle.putString("target_id", mTrainId);
            bundle.putString("custom_id", mTrainId);
            bundle.putString("custom_type", "auxo-train");
            // The preferences file name joins the user id and the train id, so the cached comment
            // permission is per user and per training. It defaults to false when nothing is
            // cached.
            SharedPreferences spFinishHour = getContext().getSharedPreferences("SP_CACHE_FINISH_HOUR" + UcManagerUtil.getUserId() + mTrainId, Context.MODE_PRIVATE);
            // The permission must be set on the evaluation config before the evaluation screen
            // starts, because it is passed through that config rather than the bundle.
            EleEvaluationConfig.getInstance().setCanUserEvaluate(spFinishHour.getBoolean("user_can_comment", false));
            ContainerActivity.start(getContext(), MenuFragmentTag.EvaluationFragment, bundle);
            TrainAnalysisUtil.ele2TrainEvacheck(getContext());
        } else if (resId == R.id.tv_ele_etc_train_intro_tab_enroll_amount) {
            Bundle bundle = new Bundle();
            bundle.putString("train_id", mTrainId);
            // Opens the trainee list for this training, passing the same "train_id" key, and
            // records an analytics event.
            nav().to(ETrainTraineeActivity.class)
                    .with(bundle)
                    .go();
            TrainAnalysisUtil.ele2TrainClassmate(getContext());
        }
    }

    /**
     * Adds the discount fragment only when the container is empty, so later refreshes reuse the
     * existing child, and then shows the container.
     */
    private void showDiscountInfoView() {

        if (mFlDiscountInfoContainer != null) {

            //判断是否存在view
            if (mFlDiscountInfoContainer.getChildCount() <= 0) {
                // The fragment is built for this training and this fragment's hashCode. When
                // PayUtil returns null, the container is still made visible.
                Fragment fragment = PayUtil.getDiscountInfoFragment(getContext(), mTrainId, hashCode());

                if (fragment != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.fl_discount_info_container, fragment);
                    ft.commit();
                }
            }

            mFlDiscountInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideDisCountInfoView() {
        mFlDiscountInfoContainer.setVisibility(View.GONE);
    }

    /**
     * A true flag shows the free label instead of the price. A false flag loads the price and VIP
     * fragment when the price frame is still empty. Either way the price container is shown,
     * unless any of the three views is null.
     */
    private void showPriceInfoView(boolean isFree) {

        if (mFlPrice != null && mTvFree != null && mFlPriceContainer != null) {

            if (isFree) {
                mTvFree.setVisibility(View.VISIBLE);
                mFlPrice.setVisibility(View.GONE);
            } else {
                if (mFlPrice.getChildCount() <= 0) {
                    Fragment fragment = PayUtil.getPriceAndVIPInfoFragment(getContext(), mTrainId, hashCode());

                    if (fragment != null) {
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.replace(R.id.fl_price, fragment);
                        ft.commit();
                    }
                }

                mTvFree.setVisibility(View.GONE);
                mFlPrice.setVisibility(View.VISIBLE);
            }

            mFlPriceContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only the outer container, so the free label and price frame keep their own visibility
     * for the next show.
     */
    private void hidePriceInfoView() {
        mFlPriceContainer.setVisibility(View.GONE);
    }

    /**
     * Same empty-check-then-add pattern as the discount info, using the discount and open-VIP
     * fragment from PayUtil.
     */
    private void showDiscountAndOpenVipView() {

        if (mFlDiscountAndVipContainer != null) {

            //判断是否存在view
            if (mFlDiscountAndVipContainer.getChildCount() <= 0) {
                Fragment fragment = PayUtil.getDiscountAndOpenVipFragment(getContext(), mTrainId, hashCode());

                if (fragment != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.fl_discount_and_vip_container, fragment);
                    ft.commit();
                }
            }

            mFlDiscountAndVipContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideDiscountAndOpenVipView() {
        mFlDiscountAndVipContainer.setVisibility(View.GONE);
    }

    /**
     * Adds the enrolment info fragment from TrainEnrollUtil once, keyed to this training and this
     * fragment's hashCode, then shows the container.
     */
    private void showEnrollInfoView() {

        if (mFlEnrollInfoContainer != null) {

            //判断是否存在view
            if (mFlEnrollInfoContainer.getChildCount() <= 0) {
                Fragment fragment = TrainEnrollUtil.getEnrollInfoFragment(getContext(), mTrainId, hashCode());

                if (fragment != null) {
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(R.id.fl_enroll_info_container, fragment);
                    ft.commit();
                }
            }

            mFlEnrollInfoContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the container without removing its fragment, so showing it again needs no new
     * transaction.
     */
    private void hideEnrollInfoView() {
        mFlEnrollInfoContainer.setVisibility(View.GONE);
    }
}
