/*
 * Hosts a paged player for one paper session: it reads its config back from the shared config
 * manager by session id and builds a presenter that loads the data and calls back through the view
 * contract. The ViewPager shows one page per quiz, plus an optional answer-card page. Each page
 * selection is filtered through drag rules that can push forward past quizzes or pull back to a
 * recorded earlier page, and the accepted position is reported to the presenter and the player
 * event provider. Bus events drive quiz preparation, automatic next-quiz moves, resets and the
 * three submit dialogs. A first-load flag blocks page-selection handling until the first quiz
 * player has loaded, then runs one-time setup.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.base.BaseExpCoreFragment;
import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.common.utils.FragmentUtils;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpConfigManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.model.PaperDragRule;
import com.nd.ele.android.exp.core.data.model.QuizDragRule;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.card.AnswerCardFragment;
import com.nd.ele.android.exp.core.extra.more.MoreOperateDialogFragment;
import com.nd.ele.android.exp.core.extra.photo.CsUploadPhoto;
import com.nd.ele.android.exp.core.extra.submit.AutoSubmitDialogFragment;
import com.nd.ele.android.exp.core.extra.submit.ManualSubmitDialogFragment;
import com.nd.ele.android.exp.core.extra.submit.NoConfirmSubmitDialogFragment;
import com.nd.ele.android.exp.core.player.quiz.QuizPlayerFragment;
import com.nd.ele.android.exp.core.player.widget.CustomViewPager;
import com.nd.ele.android.exp.core.player.widget.DragImageView;
import com.nd.ele.android.exp.core.provider.ExpPlayerEventProvider;
import com.nd.ele.android.exp.data.util.ConsumeUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.view.util.DialogUtils;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.device.KeyBoardUtil;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The presenter drives this view through showQuizPlayer, setLoadingIndicator, showErrorIndicator
 * and setProblemContext; almost every handler below reads mProblemContext, so the presenter must
 * set it before pages are shown.
 */
public final class PaperPlayerFragment extends BaseExpCoreFragment implements PaperPlayerContract.View {

    public static final String TAG = "PaperPlayerFragment";

    /**
     * Pages kept attached on each side of the current one, so up to five page fragments stay
     * alive: the current page and two on each side.
     */
    private static final int OFFSCREEN_PAGE_LIMIT = 2;

    private CustomViewPager mVpQuizPlayer;
    private LoadingAndTipView mLoadingAndTipView;
    private PaperPlayerContract.Presenter mPresenter;
    private DragImageView mIvMore;
    /**
     * Starts true so that selections fired while the pager is first filled are ignored. It is
     * cleared by the first load-finished event and set back to true by a reset.
     */
    private boolean mFirstQuizPlayerLoadFinish = true;
    private ExpCoreConfig mExpCoreConfig;
    private QuizPlayerPagerAdapter mQuizPagerAdapter;
    private ProblemContext mProblemContext;
    private CsUploadPhoto mCsUploadPhoto;
    /**
     * Last accepted page index. Drag rules compare each new selection against it, so it is only
     * updated through onQuizPositionChange.
     */
    private int mCurrentPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_core_fragment_paper_player;
    }

    /**
     * Only the session id travels in the arguments; the config itself is kept in the shared
     * manager, and afterCreate fetches it back by that id. A null config gives an empty session
     * id.
     */
    public static PaperPlayerFragment newInstance(ExpCoreConfig config) {
        ExpConfigManager.getInstance().setCoreConfig(config);
        return FragmentBuilder.create(new PaperPlayerFragment())
                .putString("SESSION_ID", config != null ? config.getSessionId() : "")
                .build();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        String sessionId = null;
        if (getArguments() != null) {
            sessionId = getArguments().getString("SESSION_ID");
        }

        // When the manager holds no config for this id, the method returns before views and
        // presenter are set up, which is why onSaveInstanceState and onDestroy check mPresenter
        // for null.
        mExpCoreConfig = ExpConfigManager.getInstance().getCoreConfig(sessionId);
        if (mExpCoreConfig == null) {
            return;
        }

        initView();
        initPresenter(savedInstanceState);

        // Closes the creation timing span and opens the data-handling span under their keys.
        ConsumeUtils.iEnd("core_response_on_create");
        ConsumeUtils.iStart("core_response_operate_data");
    }

    protected void initView() {
        mVpQuizPlayer = (CustomViewPager) findView(R.id.vp_paper_player);
        mIvMore = (DragImageView) findView(R.id.iv_more);
        mVpQuizPlayer.setPagingEnabled(mExpCoreConfig.isPagingEnable());
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    private void initPresenter(Bundle savedInstanceState) {
        // The saved bundle is handed on so the presenter can restore what its onSaveInstanceState
        // wrote into it.
        mPresenter = new PaperPlayerPresenter(this, mExpCoreConfig, SchedulerProvider.getInstance(), savedInstanceState, getDataLayer());
        mPresenter.start();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Null when afterCreate returned early for a missing config.
        if (mPresenter != null) {
            mPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // Subscriptions are dropped on destroy, not when the fragment stops.
            mPresenter.unSubscribe();
            mPresenter.onDestroy();
        }
        if (mCsUploadPhoto != null) {
            mCsUploadPhoto.unwatchUploadTask();
        }
        // The config is removed from the shared manager only when the fragment is really going
        // away. During a configuration change it stays, so the recreated fragment can still find
        // it by session id in afterCreate.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            ExpConfigManager.getInstance().removeCoreConfig(mExpCoreConfig);
        }
        super.onDestroy();
    }

    @Override
    public void showQuizPlayer(int currentQuizCount, int currentPosition) {
        // Each call builds a fresh adapter from the quiz count; the adapter constructor may add
        // one more page for the answer card.
        mQuizPagerAdapter = new QuizPlayerPagerAdapter(getChildFragmentManager(), currentQuizCount);
        mVpQuizPlayer.setAdapter(mQuizPagerAdapter);
        mVpQuizPlayer.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        // The listener is only added after this jump, so the jump never reaches onPageSelected. A
        // start position above 0 is therefore reported by hand: starting at 4 calls
        // onQuizPositionChange(4), which sets mCurrentPosition to 4. Position 0 matches the
        // field's default.
        mVpQuizPlayer.setCurrentItem(currentPosition, false);
        if (currentPosition > 0) {
            onQuizPositionChange(currentPosition);
        }
        mVpQuizPlayer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ExpLog.d(TAG, "onPageSelected, position=" + position + "; mCurrentPosition=" + mCurrentPosition);
                // Until the first quiz player has loaded, selections are not run through drag
                // rules or reported.
                if (mFirstQuizPlayerLoadFinish) {
                    return;
                }
                int targetPosition = position;
                boolean isDragRuleResponse = mProblemContext.isDragRuleResponseType();
                // The rule is worked out for leaving mCurrentPosition and may be null.
                PaperDragRule paperDragRule = DragRuleHelper.canDrag(mProblemContext, mCurrentPosition, isDragRuleResponse);
                if (position > mCurrentPosition) {
                    if (paperDragRule != null) {
                        ExpLog.d(TAG, "onPageSelectedRight, isCanDrag=" + paperDragRule.isCanDrag() + "; targetPosition=" + paperDragRule.getTargetPosition());
                        if (paperDragRule.isCanDrag()) {
                            // Example: at page 2 the user swipes to 3, and the rule allows
                            // dragging with target 5. The step 2 to 5 is recorded and the pager
                            // jumps straight to 5. A target at or below the swiped page leaves the
                            // swipe as it is.
                            if (paperDragRule.getTargetPosition() > position) {
                                targetPosition = paperDragRule.getTargetPosition();
                                DragRuleHelper.putQuizDragRule(mProblemContext, mCurrentPosition, targetPosition);
                                // The answer card is refreshed when the jump lands on it while
                                // skipping at least one page: from 2 to a card at 5, 4 > 2 holds.
                                // A plain step from 3 to a card at 4 gives 3 > 3, so no refresh is
                                // posted.
                                if (PaperPlayerHelper.isAnswerCardPager(mProblemContext, targetPosition)
                                        && targetPosition - 1 > mCurrentPosition) {
                                    EventBus.postEvent("ele.exp.core.REFRESH_ANSWER_CARD");
                                }
                                mVpQuizPlayer.setCurrentItem(targetPosition, false);
                            }
                        } else {
                            // The rule forbids leaving the page, so the pager snaps back.
                            // targetPosition is reset so that the current position is reported
                            // again rather than the swiped one.
                            targetPosition = mCurrentPosition;
                            mVpQuizPlayer.setCurrentItem(mCurrentPosition, false);
                            if (!TextUtils.isEmpty(paperDragRule.getTipMsg())) {
                                showMessage(paperDragRule.getTipMsg());
                            }
                        }
                    } else {
                        // Even with no rule, the step is recorded in drag-rule mode so that a
                        // later backward swipe can find where it came from.
                        if (isDragRuleResponse) {
                            DragRuleHelper.putQuizDragRule(mProblemContext, mCurrentPosition, targetPosition);
                        }
                    }
                } else if (position < mCurrentPosition) {
                    if (isDragRuleResponse) {
                        // The rule stored for the page being left tells which page led to it. If
                        // that page lies before the requested one, the pager jumps there instead.
                        // Example: after 2 to 5, a swipe left from 5 to 4 finds previous 2 < 4 and
                        // shows page 2. With no record, previous stays -1 and the swipe stands.
                        QuizDragRule quizDragRule = ExpCacheManager.getInstance().getQuizDragRule(mCurrentPosition);
                        int previousPosition = -1;
                        if (quizDragRule != null) {
                            previousPosition = quizDragRule.getPreviousPosition();
                        }
                        ExpLog.d(TAG, "onPageSelectedLeft, previousPosition=" + previousPosition);
                        if (previousPosition >= 0 && previousPosition < position) {
                            targetPosition = previousPosition;
                            mVpQuizPlayer.setCurrentItem(targetPosition, false);
                        }
                    }
                }
                // Every branch ends here, so the presenter and listeners see the final page, not
                // the raw swiped one.
                onQuizPositionChange(targetPosition);
                // mCurrentPosition now holds the new page, so the keyboard is hidden only when the
                // new page is a response page.
                if (PaperPlayerHelper.isResponsePager(mProblemContext, mCurrentPosition)) {
                    ExpLog.iLocal(TAG, "action=pageSelected; position=" + position);
                    KeyBoardUtil.hideSoftKeyBoard(mVpQuizPlayer);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (PaperPlayerHelper.isResponsePager(mProblemContext, mCurrentPosition)) {
                            ExpLog.iLocal(TAG, "action=pageScrollStateChanged; state=SCROLL_STATE_IDLE; currentPosition=" + mCurrentPosition);
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        if (PaperPlayerHelper.isResponsePager(mProblemContext, mCurrentPosition)) {
                            ExpLog.iLocal(TAG, "action=pageScrollStateChanged; state=SCROLL_STATE_DRAGGING; currentPosition=" + mCurrentPosition);
                        }
                        // Dragging away from the last quiz refreshes the answer card before it can
                        // come into view, under the conditions in isRefreshAnswerCard.
                        if (isRefreshAnswerCard()) {
                            EventBus.postEvent("ele.exp.core.REFRESH_ANSWER_CARD");
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        break;
                }
            }
        });

    }


    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable e) {
        mLoadingAndTipView.showFail(e, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                if (mPresenter != null) {
                    // Retry reruns the same presenter entry point used in initPresenter.
                    mPresenter.start();
                }
            }
        });
    }

    @Override
    public void setProblemContext(ProblemContext problemContext) {
        this.mProblemContext = problemContext;
    }

    private void onQuizPositionChange(int position) {
        // Stored first, so that the floating-button check and any click handler read the new page.
        mCurrentPosition = position;
        mPresenter.onQuizPositionChange(position);

        ExpPlayerEventProvider.postCurrentPositionChange(position);

        boolean isShowFloatingBtn = isShowFloatingBtn(position);
        mIvMore.setVisibility(isShowFloatingBtn ? View.VISIBLE : View.GONE);

        //不显示悬浮按钮时(如答题卡页面), 关闭"更多"对话框
        if (!isShowFloatingBtn) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag("MoreOperateDialogFragment");
            if (fragment != null && fragment instanceof DialogFragment) {
                DialogFragment dialogFragment = (DialogFragment) fragment;
                dialogFragment.dismiss();
            }
        }
    }

    private void onFirstQuizPlayerLoadFinish() {
        // Copies the problem context into the shared cache, then announces the load with the
        // cached start info. After that it sets up the floating button and starts watching the
        // cached upload session; the watcher is released in onDestroy.
        ExpCacheManager.getInstance().setProblemContext(mProblemContext);

        ExpPlayerEventProvider.postPaperPlayerLoadSuccess(ExpCacheManager.getInstance().getStartAnswerInfo());
        setFloatingBtnState();

        mCsUploadPhoto = CsUploadPhoto.create(mProblemContext);
        mCsUploadPhoto.watchUploadTask(ExpCacheManager.getInstance().getUploadSession());
    }

    private void setFloatingBtnState() {
        mIvMore.setVisibility(isShowFloatingBtn(mCurrentPosition) ? View.VISIBLE : View.GONE);
        // These problem types turn the floating button into a feedback button; all other types
        // open the More dialog.
        if (mProblemContext.getProblemType() == 17
                || mProblemContext.getProblemType() == 16
                || mProblemContext.getProblemType() == 19
                || mProblemContext.getProblemType() == 18
                || mProblemContext.getProblemType() == 20) {
            mIvMore.setImageResource(R.drawable.ele_exp_core_feedback);
            mIvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //支持指定某题反馈
                    int index = mProblemContext.getQuizIndexByPosition(mCurrentPosition);
                    ExpGoPageHelper.toFeedback(getContext(), ExpPaperManager.findQuizIdByIndex(index), mExpCoreConfig.getExamName());
                }
            });
            mIvMore.setContentDescription(getString(R.string.ele_exp_core_feedback));
        } else {
            mIvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (PaperPlayerHelper.isAnswerCardPager(mProblemContext, mCurrentPosition)) {
                        //答题卡页面,不显示"更多"
                        ExpLog.d(TAG, "isAnswerCardPager, forbid show MoreOperateDialogFragment");
                    } else {
                        // The dialog config captures mCurrentPosition at click time, and the
                        // dialog lives in this fragment's child manager.
                        MoreOperateDialogFragment.showDialog(getChildFragmentManager(), new MoreOperateDialogFragment.Config.Builder()
                                .setSessionId(mExpCoreConfig.getSessionId())
                                .setCurrentPosition(mCurrentPosition)
                                .setResponseDescribe(mExpCoreConfig.getResponseDescribe())
                                .setExamName(mExpCoreConfig.getExamName())
                                .build(), mExpCoreConfig.getFloatBtnConfig());
                    }
                }
            });
            mIvMore.setContentDescription(getString(R.string.ele_exp_core_more));
        }
    }

    private boolean isShowFloatingBtn(int position) {
        // True only when the config enables the button and the page is not the answer card.
        return mExpCoreConfig.isShowFloatingBtn() && !PaperPlayerHelper.isAnswerCardPager(mProblemContext, position);
    }

    private boolean isRefreshAnswerCard() {
        // True on the last quiz when that page is a response page or the problem type is 3.
        return PaperPlayerHelper.isLastQuiz(mProblemContext, mCurrentPosition)
                && (PaperPlayerHelper.isResponsePager(mProblemContext, mCurrentPosition)
                    || mProblemContext.getProblemType() == 3);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_PREPARE_QUIZ")
    private void onPrepareQuiz(int position) {
        ExpLog.d("PaperPlayerFragment#onPrepareQuiz()", "position: " + position);

        // Relays the position from the exp event namespace to the problem namespace through the
        // presenter.
        mPresenter.postEvent("problem.core.ON_PREPARE_QUIZ", position);
    }

    @ReceiveEvents(name = "ele.exp.core.ON_QUIZ_PLAYER_LOAD_FINISHED")
    private void onQuizPlayerLoadFinish() {
        // Setup runs once per load cycle. Later load-finished events from other pages are ignored
        // until a reset sets the flag true again.
        if (mFirstQuizPlayerLoadFinish) {
            mFirstQuizPlayerLoadFinish = false;
            onFirstQuizPlayerLoadFinish();
        }

    }

    @ReceiveEvents(name = "ele.exp.core.CHANGE_QUIZ_POSITION")
    private void changeQuizPositionEvent(int position) {
        // Out-of-range positions are ignored. The upper bound is the context's current quiz count,
        // not the adapter's page count.
        if (position >= 0 && position < mProblemContext.getCurrentQuizCount()) {
            mVpQuizPlayer.setCurrentItem(position, false);
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_NEXT_QUIZ")
    private void onNextQuiz(final int position) {
        // Negative positions and the last page produce no move.
        if (position < 0 || PaperPlayerHelper.isLastPager(mProblemContext, position)) {
            return;
        }
        if (isRefreshAnswerCard()) {
            EventBus.postEvent("ele.exp.core.REFRESH_ANSWER_CARD");
        }
        // The move waits for the configured delay, and the result is delivered on the main thread.
        Observable.just(null).delay(mExpCoreConfig.getNextQuizDelayMs(), TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // The move is dropped when the fragment is detached or the user left the
                        // page during the delay. Example: a next event for page 3 followed by a
                        // swipe to 4 leaves mCurrentPosition at 4, so the move does not happen.
                        if (isAdded() && mCurrentPosition == position) {
                            // The same forward drag rule as for a swipe applies: the step is
                            // recorded and the pager jumps to the rule's target, refreshing the
                            // card under the same skip condition.
                            if (mProblemContext.isDragRuleResponseType()) {
                                PaperDragRule paperDragRule = DragRuleHelper.canDrag(mProblemContext, mCurrentPosition, true);
                                if (paperDragRule != null && paperDragRule.isCanDrag() && paperDragRule.getTargetPosition() > mCurrentPosition) {
                                    int targetPosition = paperDragRule.getTargetPosition();
                                    DragRuleHelper.putQuizDragRule(mProblemContext, mCurrentPosition, targetPosition);
                                    if (PaperPlayerHelper.isAnswerCardPager(mProblemContext, targetPosition)
                                            && targetPosition - 1 > mCurrentPosition) {
                                        EventBus.postEvent("ele.exp.core.REFRESH_ANSWER_CARD");
                                    }
                                    mVpQuizPlayer.setCurrentItem(paperDragRule.getTargetPosition(), false);
                                    return;
                                }
                            }
                            // A plain step to the following page; onPageSelected then applies its
                            // usual handling.
                            mVpQuizPlayer.setCurrentItem(position + 1, false);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    @ReceiveEvents(name = "ele.exp.core.ON_MANUAL_SUBMIT_PAPER")
    private void showManualSubmitPaperDialog() {
        // Auto submit dialogs are shown in the activity's manager, so the visibility check uses
        // that manager. The manual dialog goes into this fragment's child manager.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        if (FragmentUtils.isVisible(fm, "AutoSubmitDialogFragment")) {
            ExpLog.e(TAG, "AutoSubmitDialogFragment is visible");
        } else {
            // Submits without asking only when the config allows it and every quiz is done, for
            // example 10 done of 10.
            if (mExpCoreConfig.isAllDoneSubmitNoConfirm() && mProblemContext.getDoneCount() == mProblemContext.getQuizTotalCount()) {
                //所有题目都已完成, 直接提交
                NoConfirmSubmitDialogFragment.showDialog(fm, mExpCoreConfig);
            } else {
                ManualSubmitDialogFragment.showDialog(getChildFragmentManager(), mExpCoreConfig);
            }
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_AUTO_SUBMIT_PAPER")
    private void showAutoSubmitPaperDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // A manual submit dialog on this fragment's child manager is dismissed first, so it does
        // not sit alongside the auto submit dialog.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("ManualSubmitDialogFragment");
        if (fragment != null && fragment instanceof DialogFragment) {
            ExpLog.w(TAG, "ManualSubmitDialogFragment is visible, dismiss it.");
            DialogFragment dialogFragment = (DialogFragment) fragment;
            dialogFragment.dismiss();
        }

        StartAnswerInfo startAnswerInfo = ExpCacheManager.getInstance().getStartAnswerInfo();
         // With more than 10 seconds left, or with start info present and time above that mark,
         // the title bar timer is restarted with the same start info and no dialog is shown. With
         // no start info, or 10 seconds or less, the auto submit dialog opens.
         if(startAnswerInfo != null && startAnswerInfo.getSurplusAnswerTimeSec("showAutoSubmitPaperDialog")>10){
            // 如果剩余时间>10秒钟，则重启计时器
            ExpLog.iLocal(TAG, "action=showAutoSubmitPaperDialog; restart timer, because surplusAnswerTimeSec>10s");
            EventBus.postEvent("ele.exp.core.START_TITLE_BAR_TIMER", startAnswerInfo);
        } else {
             // Shown under the same tag that the manual and no-confirm handlers check, so those
             // dialogs are not opened while it is visible.
             DialogUtils.safeShowDialogFragment(fm, new DialogUtils.IDialogBuilder<DialogFragment>() {
                 @Override
                 public DialogFragment build() {
                     return AutoSubmitDialogFragment.newInstance(mExpCoreConfig);
                 }
             }, "AutoSubmitDialogFragment");
         }

    }

    @ReceiveEvents(name = "ele.exp.core.ON_NO_CONFIRM_SUBMIT_PAPER")
    private void showNoConfirmSubmitPaperDialog() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        // No-confirm submission is skipped while the auto submit dialog is visible.
        if (FragmentUtils.isVisible(fm, "AutoSubmitDialogFragment")) {
            ExpLog.e(TAG, "AutoSubmitDialogFragment is visible");
        } else {
            NoConfirmSubmitDialogFragment.showDialog(fm, mExpCoreConfig);
        }
    }

    @ReceiveEvents(name = "ele.exp.core.ON_RESET_PAPER_PLAYER")
    private void onResetPaperPlayer() {
        // Re-arms the first-load flag so page selections are ignored and one-time setup runs
        // again. It also points the location at the first quiz before the presenter handles the
        // reset.
        mFirstQuizPlayerLoadFinish = true;
        mExpCoreConfig.setLocationQuestionId(ExpPaperManager.findQuizIdByIndex(0));
        mPresenter.postEvent("exp.core.ON_RESET_PAPER_PLAYER");
    }

    /**
     * Page fragments are created on demand by getItem, and their state is managed by the base
     * state adapter.
     */
    private class QuizPlayerPagerAdapter extends FragmentStatePagerAdapter {

        private int mCount;

        QuizPlayerPagerAdapter(FragmentManager fm, int count) {
            super(fm);
            mCount = count;
            // One extra page is added when the answer card belongs last and the float config does
            // not dismiss it; 10 quizzes then give 11 pages.
            if (PaperPlayerHelper.showAnswerCardInLastPager(mProblemContext)
                    && !mExpCoreConfig.getFloatBtnConfig().isDismissAnswerCard()) {
                mCount = mCount + 1;
            }
        }

        @Override
        public Fragment getItem(int position) {
            // The page kind is chosen per position; answer-card pages get the config's
            // submit-paper dismissal flag.
            return PaperPlayerHelper.isAnswerCardPager(mProblemContext, position) ?
                    AnswerCardFragment.newInstance(position, mExpCoreConfig.getFloatBtnConfig().isDismissSubmitPaper()) :
                    QuizPlayerFragment.newInstance(mExpCoreConfig, position);
        }

        @Override
        public int getCount() {
            return mCount;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            try {
                super.restoreState(state, loader);
            } catch (NullPointerException e) {

            }
        }

        @Override
        public Parcelable saveState() {
            // The base adapter keeps the pages' saved fragment states under the "states" key.
            // Removing it means that after a restore, pages are rebuilt through getItem without
            // their earlier saved state.
            Parcelable parcelable = super.saveState();
            if (parcelable != null) {
                if (parcelable instanceof Bundle) {
                    Bundle bundle = (Bundle) parcelable;
                    bundle.remove("states");
                    return bundle;
                }
            }
            return parcelable;
        }
    }

}
