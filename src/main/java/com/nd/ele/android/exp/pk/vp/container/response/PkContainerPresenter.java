/*
 * Runs a pk answering screen. start() turns on loading, makes sure the server-time clock is set up
 * and synced, then either posts a plain pk answer or posts a challenge against a rival. It ends by
 * asking the view to show a paper player built from the returned exam session. In the challenge
 * path, the opponent's per-question marks are first fetched page by page into
 * mDefenderQuestionMarkInfos. The start flow fills several fields that showTitleBarAndReadyGo and
 * the getters read later, so those only hold data after a response has arrived. Every request is
 * added to one CompositeSubscription, which unSubscribe clears.
 */
package com.nd.ele.android.exp.pk.vp.container.response;

import android.net.Uri;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.model.PkProgressType;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.data.model.UserInfo;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.PagerContainer;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.model.UserQuestionMark;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.ele.android.exp.pk.vp.container.title.PkTitleBarConfig;
import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.timer.core.GetTimeable;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

class PkContainerPresenter implements PkContainerContract.Presenter {

    /**
     * Page size for the question-mark search. Each page asks for up to 20 marks, and the next page
     * starts at the current offset plus 20.
     */
    public static final int LIMIT = 20;
    public static final String TAG = "PkContainerPresenter";
    private final PkContainerContract.View mView;
    private final BaseSchedulerProvider mSchedulerProvider;
    private final DataLayer mDataLayer;
    private final PkContainerConfig mPkContainerConfig;
    private CompositeSubscription mSubscriptions;
    /**
     * Only set when postPkChallenge receives a non-null record, so on the plain answer path
     * getPkRecordId returns 0.
     */
    private long mPkRecordId;
    /**
     * Copied from the exam session in showPaperPlayer and passed to the ready-go dialog in
     * challenge mode.
     */
    private String mUserPaperAnswerId;
    /**
     * Only set on the plain answer path, and only when the response is non-null, so it stays null
     * for challenges.
     */
    private String mPkAnswerId;
    /**
     * The opponent for the title bar: the defender when the current user is the challenger,
     * otherwise the challenger.
     */
    private UcUserDisplay mRightUcUserDisplay;
    private int mTotalQuestionNumber;
    /**
     * Chooses which side's answer counts as the opponent's (for marks) and which side's paper the
     * current user plays.
     */
    private boolean mIsCurrentUserChallenge;
    /**
     * ANSWER for a plain answer, WAIT when the challenger's opponent has no answer yet, CHALLENGE
     * otherwise. It stays null until a response is handled.
     */
    private PkProgressType mPkProgressType;
    /**
     * Opponent marks keyed by the zero-based position of the question across all paper parts.
     * getUserQuestionMarks fills it and the title bar receives it.
     */
    private SerialSparseArray<QuestionMarkInfo> mDefenderQuestionMarkInfos;

    public PkContainerPresenter(PkContainerContract.View view,
                                DataLayer dataLayer,
                                PkContainerConfig pkContainerConfig,
                                BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mPkContainerConfig = pkContainerConfig;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
        mDefenderQuestionMarkInfos = new SerialSparseArray<>();
    }

    /**
     * Builds a log tag of the form "PkContainerPresenter#method()".
     */
    private static String getSharedTag(String methodName) {
        return TAG + "#" + methodName + "()";
    }

    @Override
    public void start() {
        // The indicator is turned on before the time sync and the pk request, since both are
        // asynchronous.
        mView.setLoadingIndicator(true);
        syncTimerAndStartPk();
    }

    private void syncTimerAndStartPk() {
        // ServerTimeUtils is static, so it is initialised once. Its time source is the answer
        // service's server-time call.
        if (!ServerTimeUtils.isHasInit()) {
            ServerTimeUtils.init(AppContextUtil.getContext(), new GetTimeable() {
                @Override
                public long queryTime() {
                    return mDataLayer.getAnswerService().getServerTime();
                }
            });
        }

        // When the timer is already synced, the pk starts at once. Otherwise an asynchronous query
        // task runs first and its callbacks decide whether to start.
        if (!ServerTimeUtils.isTimerReady()) {
            // 同步时间
            ServerTimeUtils.QueryTimeTask task =
                    new ServerTimeUtils.QueryTimeTask(new ServerTimeUtils.QueryTimeTask.QueryTimeCallback() {
                        @Override
                        public void onDoSuccess(Long date) {
                            // The callback can arrive after the fragment is detached. In that case
                            // it only logs, and no pk request is made.
                            if (!mView.isAddedFragment()) {
                                ExpLog.e(getSharedTag("syncTimerAndStartPk"), "fragment isn't add!");
                                return;
                            }

                            // A time of zero or less is treated as a failed sync, so the
                            // server-time error is shown and the pk never starts.
                            if (date > 0) {
                                startPk();
                            } else {
                                mView.showErrorIndicator(new ExpBizException(AppContextUtil
                                        .getString(R.string.ele_exp_data_server_time_error)));
                            }
                        }

                        @Override
                        public void onDoFail(Throwable throwable) {
                            if (!mView.isAddedFragment()) {
                                ExpLog.e(getSharedTag("syncTimerAndStartPk"), "fragment isn't add!");
                                return;
                            }

                            mView.showErrorIndicator(throwable);
                            ThrowableExtension.printStackTrace(throwable);
                        }
                    });

            task.execute();
        } else {
            startPk();
        }
    }

    private void startPk() {
        // The config alone picks the path: a challenge needs both the pk id and the rival id,
        // while a plain answer needs only the pk id.
        if (mPkContainerConfig.isPkChallenge()) {
            postPkChallenge(mPkContainerConfig.getPkId(), mPkContainerConfig.getRivalId());
        } else {
            postPkAnswer(mPkContainerConfig.getPkId());
        }
    }

    private void postPkAnswer(String pkId) {
        // Plain answer path. The returned answer is played at once, with the remote timer started.
        Subscription subscription = mDataLayer.getPkGatewayService().postPkAnswer(pkId)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkAnswer>() {
                    @Override
                    public void call(PkAnswer pkAnswer) {
                        mPkProgressType = PkProgressType.ANSWER;
                        // showPaperPlayer handles a null answer itself by showing an error, so the
                        // null check below only guards the id.
                        showPaperPlayer(pkAnswer, true);
                        if (pkAnswer != null) {
                            mPkAnswerId = pkAnswer.getPkAnswerId();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showErrorIndicator(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    private void postPkChallenge(String pkId, long rivalId) {
        Observable<PkRecord> postPkChallengeObservable =
                mDataLayer.getPkGatewayService().postPkChallenge(pkId, rivalId);
        // observeOn(ui) comes before flatMap, so the flatMap body runs on the UI thread. That lets
        // it call mView and write fields without extra switching.
        Subscription subscription = postPkChallengeObservable
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .flatMap(new Func1<PkRecord, Observable<PkRecord>>() {
                    @Override
                    public Observable<PkRecord> call(final PkRecord pkRecord) {
                        // Emits null instead of an error so the chain still reaches the
                        // subscriber, which also checks for null.
                        if (pkRecord == null) {
                            ExpLog.e(getSharedTag("postPkChallenge"), "pkRecord is null.");
                            mView.showErrorIndicator(new ExpBizException(AppContextUtil
                                    .getString(R.string.ele_exp_data_get_data_error)));
                            return Observable.just(null);
                        }

                        mPkRecordId = pkRecord.getPkRecordId();
                        mIsCurrentUserChallenge = PkUserUtils.isCurrentUserChallenger(pkRecord.getChallenger());
                        PkAnswer defenderPkAnswer;
                        // When the current user challenged and the defender has not answered,
                        // progress is WAIT. No marks are fetched and the record goes straight to
                        // the subscriber.
                        if (mIsCurrentUserChallenge) {
                            mRightUcUserDisplay = pkRecord.getDefender();
                            defenderPkAnswer = pkRecord.getDefenderPkAnswer();
                            if (defenderPkAnswer == null) {
                                ExpLog.d(getSharedTag("postPkChallenge"), "defenderPkAnswer is null.");
                                mPkProgressType = PkProgressType.WAIT;
                                return Observable.just(pkRecord);
                            }
                            mPkProgressType = PkProgressType.CHALLENGE;
                        } else {
                            // When the current user is the defender, the challenger is the
                            // opponent, and the challenger's answer is always the one read for
                            // marks.
                            mRightUcUserDisplay = pkRecord.getChallenger();
                            defenderPkAnswer = pkRecord.getChallengerPkAnswer();
                            mPkProgressType = PkProgressType.CHALLENGE;
                        }

                        // A missing session, paper or part list only skips mark loading. The
                        // record is still forwarded, so the player opens with no opponent marks.
                        UserExamSession defenderUserExamSession = defenderPkAnswer.getUserExamSession();
                        if (defenderUserExamSession == null) {
                            ExpLog.e(getSharedTag("postPkChallenge"), "defenderUserExamSession is null.");
                            return Observable.just(pkRecord);
                        }

                        Paper defenderPaper = defenderUserExamSession.getPaper();
                        if (defenderPaper == null) {
                            ExpLog.e(getSharedTag("postPkChallenge"), "defenderPaper is null.");
                            return Observable.just(pkRecord);
                        }

                        final List<Paper.Part> defenderPaperParts = defenderPaper.getParts();
                        if (defenderPaperParts == null || defenderPaperParts.isEmpty()) {
                            ExpLog.e(getSharedTag("postPkChallenge"), "defenderPaperParts is null.");
                            return Observable.just(pkRecord);
                        }

                        // The mark id ties the search to the opponent's marked paper. Paging
                        // starts from offset 0.
                        final String userPaperMarkId = defenderUserExamSession.getUserPaperMarkId();
                        final int offset = 0;
                        Observable<Boolean> getUserQuestionMarksObservable =
                                getUserQuestionMarks(defenderPaperParts, userPaperMarkId, offset);
                        // The Boolean from the paging chain only marks completion; once every page
                        // has filled mDefenderQuestionMarkInfos, the record is passed on
                        // unchanged. The paging requests run on io, not on this UI thread.
                        return getUserQuestionMarksObservable.subscribeOn(mSchedulerProvider.io()).map(new Func1<Boolean, PkRecord>() {
                            @Override
                            public PkRecord call(Boolean aBoolean) {
                                return pkRecord;
                            }
                        });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<PkRecord>() {
                    @Override
                    public void call(PkRecord pkRecord) {
                        // Reached when flatMap emitted null for a missing record.
                        if (pkRecord == null) {
                            ExpLog.e(getSharedTag("postPkChallenge"), "pkRecord is null.");
                            mView.showErrorIndicator(new ExpBizException(AppContextUtil
                                    .getString(R.string.ele_exp_data_get_data_error)));
                            return;
                        }

                        // The current user plays their own side's answer: the challenger's when
                        // they challenged, otherwise the defender's. The remote timer is not
                        // started in challenge mode.
                        PkAnswer defenderPkAnswer = mIsCurrentUserChallenge ?
                                pkRecord.getChallengerPkAnswer() : pkRecord.getDefenderPkAnswer();
                        showPaperPlayer(defenderPkAnswer, false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.showErrorIndicator(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Fetches one page of marks at the given offset. doOnNext stores that page's marks by question
     * position, then flatMap either recurses for the next page or emits true. For example, with a
     * total of 45 it requests offsets 0, 20 and 40. At 40 the next offset, 60, is not below 45, so
     * it stops. An empty mark id emits true without any request.
     */
    private Observable<Boolean> getUserQuestionMarks(final List<Paper.Part> defenderPaperParts,
                                                     final String userPaperMarkId, final int offset) {
        if (TextUtils.isEmpty(userPaperMarkId)) {
            ExpLog.e(getSharedTag("getUserQuestionMarks"), "userPaperMarkId is null.");
            return Observable.just(true);
        }

        // The filter reads "user_paper_mark_id eq <id> and user_id eq <current user>". Uri.encode
        // escapes the spaces and other reserved characters before the string is passed as a query
        // value.
        String userPaperMarkIdFilter = "user_paper_mark_id eq " + userPaperMarkId;
        String userIdFilter = "user_id eq " + UcManagerUtil.getUserId();
        String filter = userPaperMarkIdFilter + " and " + userIdFilter;
        filter = Uri.encode(filter);

        Observable<PagerContainer<UserQuestionMark>> getUserQuestionMarkObservable =
                mDataLayer.getMarkService().getUserQuestionMarkSearch(filter, offset, LIMIT);
        return getUserQuestionMarkObservable
                .doOnNext(new Action1<PagerContainer<UserQuestionMark>>() {
                    @Override
                    public void call(PagerContainer<UserQuestionMark> userQuestionMarkPager) {
                        if (userQuestionMarkPager == null) {
                            ExpLog.e(getSharedTag("getUserQuestionMarks"), "userQuestionMarkPager is null");
                            return;
                        }

                        List<UserQuestionMark> userQuestionMarks = userQuestionMarkPager.getItems();
                        if (userQuestionMarks == null) {
                            ExpLog.e(getSharedTag("getUserQuestionMarks"), "userQuestionMarks is null");
                            return;
                        }

                        // A mark whose question id is not in the opponent's parts is logged and
                        // skipped, so the sparse array only holds positions that exist in the
                        // paper.
                        for (UserQuestionMark userQuestionMark : userQuestionMarks) {
                            int questionPosition = findQuizIndexById(defenderPaperParts, userQuestionMark
                                    .getQuestionId());
                            if (questionPosition < 0) {
                                ExpLog.e(getSharedTag("getUserQuestionMarks"), "questionId is invalid");
                                continue;
                            }

                            float score = userQuestionMark.getScore();
                            int status = userQuestionMark.getStatus();
                            QuestionMarkInfo questionMarkInfo = new QuestionMarkInfo(score, status);
                            mDefenderQuestionMarkInfos.put(questionPosition, questionMarkInfo);
                        }
                    }
                })
                .flatMap(new Func1<PagerContainer<UserQuestionMark>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(PagerContainer<UserQuestionMark> userQuestionMarkPager) {
                        // Paging continues only while the server-reported total is greater than
                        // the next offset. A null page ends paging with true.
                        long nextOffset = offset + LIMIT;
                        if (userQuestionMarkPager != null &&
                                userQuestionMarkPager.getTotal() > nextOffset) {
                            return getUserQuestionMarks(defenderPaperParts, userPaperMarkId, (int) nextOffset);
                        } else {
                            return Observable.just(true);
                        }
                    }
                });
    }

    /**
     * Returns the flat zero-based position of a question across all parts, or -1 when either
     * argument is null or the id is not found. Null part lists and null questions are skipped and
     * do not advance the index. For example, if the first part has 3 questions and the second has
     * 2, the second question of the second part is at index 4.
     */
    private int findQuizIndexById(List<Paper.Part> parts, String questionId) {
        if (parts == null || questionId == null) {
            return -1;
        }

        int index = 0;
        for (Paper.Part part : parts) {
            List<PaperQuestion> paperQuestions = part.getPaperQuestions();
            if (paperQuestions == null) {
                continue;
            }

            for (PaperQuestion paperQuestion : paperQuestions) {
                if (paperQuestion == null) {
                    continue;
                }

                String paperQuestionId = paperQuestion.getId();
                if (questionId.equals(paperQuestionId)) {
                    return index;
                }

                index++;
            }
        }

        return -1;
    }

    /**
     * Walks pkAnswer → session → paper → parts, and shows the same data error at the first missing
     * level. mTotalQuestionNumber is stored before the paper check, so a missing paper still
     * leaves the session's count set.
     */
    private void showPaperPlayer(PkAnswer pkAnswer, boolean isStartRemoteTimer) {
        if (pkAnswer == null) {
            ExpLog.e(getSharedTag("showPaperPlayer"), "pkAnswer is null.");
            mView.showErrorIndicator(new ExpBizException(AppContextUtil
                    .getString(R.string.ele_exp_data_get_data_error)));
            return;
        }

        UserExamSession userExamSession = pkAnswer.getUserExamSession();
        if (userExamSession == null) {
            ExpLog.e(getSharedTag("showPaperPlayer"), "userExamSession is null.");
            mView.showErrorIndicator(new ExpBizException(AppContextUtil
                    .getString(R.string.ele_exp_data_get_data_error)));
            return;
        }
        mTotalQuestionNumber = userExamSession.getTotalQuestionNumber();

        Paper paper = userExamSession.getPaper();
        if (paper == null) {
            ExpLog.e(getSharedTag("showPaperPlayer"), "paper is null.");
            mView.showErrorIndicator(new ExpBizException(AppContextUtil
                    .getString(R.string.ele_exp_data_get_data_error)));
            return;
        }

        List<Paper.Part> paperParts = paper.getParts();
        if (paperParts == null || paperParts.isEmpty()) {
            ExpLog.e(getSharedTag("showPaperPlayer"), "Paper.Part is null or empty.");
            mView.showErrorIndicator(new ExpBizException(AppContextUtil
                    .getString(R.string.ele_exp_data_get_data_error)));
            return;
        }

        // Stored for the ready-go dialog, which showTitleBarAndReadyGo opens later in challenge
        // mode.
        mUserPaperAnswerId = userExamSession.getUserPaperAnswerId();
        // The player config has paging off, the position indicator on and the floating button
        // hidden. Whether the remote timer starts comes from the caller.
        ExpCoreConfig expCoreConfig = new ExpCoreConfig.Builder()
                .setSessionId(userExamSession.getUserExamSessionId())
                .setPaperParts(paperParts)
                .setProblemType(4)
                .setStartRemoteTimer(isStartRemoteTimer)
                .setShowSubmitAnswerBtn(1)
                .setPagingEnable(false)
                .setShowPositionIndicator(true)
                .setShowFloatingBtn(false)
                .build();
        mView.showPaperPlayerFragment(expCoreConfig);
    }

    @Override
    public long getPkRecordId() {
        return mPkRecordId;
    }

    @Override
    public String getPkAnswerId() {
        return mPkAnswerId;
    }

    @Override
    public void showTitleBarAndReadyGo(StartAnswerInfo startAnswerInfo) {
        PkTitleBarConfig pkTitleBarConfig;
        if (mPkContainerConfig.isPkChallenge()) {
            pkTitleBarConfig = new PkTitleBarConfig.Builder()
                    .setQuestionTotalCount(mTotalQuestionNumber)
                    .setPkProgressType(mPkProgressType)
                    .setDefenderUserInfo(getChallengeUserInfo(mRightUcUserDisplay))
                    .setDefenderQuestionMarkInfos(mDefenderQuestionMarkInfos)
                    .build();
            mView.showReadyGoDialog(mUserPaperAnswerId);
        } else {
            pkTitleBarConfig = new PkTitleBarConfig.Builder()
                    .setStartAnswerInfo(startAnswerInfo)
                    .setPkProgressType(mPkProgressType)
                    .setQuestionTotalCount(mTotalQuestionNumber)
                    .build();
        }
        mView.showPkTitleBarFragment(pkTitleBarConfig);
    }

    /**
     * Returns null after logging when there is no opponent display, for example when the challenge
     * record never arrived. That null goes into the title bar config.
     */
    private UserInfo getChallengeUserInfo(UcUserDisplay ucUserDisplay) {
        if (ucUserDisplay == null) {
            ExpLog.e(getSharedTag("getChallengeUserInfo"), "ucUserDisplay is null.");
        } else {
            String userName = PkUserUtils.getUserName(ucUserDisplay);
            String icon = ucUserDisplay.getIcon();
            UserInfo userInfo = new UserInfo(userName, icon);
            return userInfo;
        }

        return null;
    }

    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }
}
