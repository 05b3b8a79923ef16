/*
 * Runs a paper quiz player for its view. start() may first fetch the user's paper answer to
 * refresh the mark flag, then initDrama() builds a ProblemDrama around a shared ProblemContext, a
 * director and the inner DramaViewer, and hands the context to the view. The viewer reacts to
 * drama events: the first quiz-ready event shows the player at a bounded position, later ones are
 * re-posted on the EventBus, a reset returns to position zero, and early errors become load
 * errors. Position changes record analytics and post a quiz-done event. Both postEvent overloads
 * use mDrama, which exists only once initDrama() has run.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.common.schedulers.BaseSchedulerProvider;
import com.nd.ele.android.exp.core.data.director.BaseDramaDirector;
import com.nd.ele.android.exp.core.data.director.DramaAnalyseDirector;
import com.nd.ele.android.exp.core.data.director.DramaResponseStandardDirector;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.provider.ExpPlayerEventProvider;
import com.nd.ele.android.exp.core.utils.ExamPlayerAnalyticsUtil;
import com.nd.ele.android.exp.data.model.AnswerConfig;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.ele.android.exp.data.util.ObjectMapperWrapperUtils;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.core.theatre.ProblemDrama;
import com.nd.hy.android.problem.core.util.Arguments;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

class PaperPlayerPresenter implements PaperPlayerContract.Presenter {

    private final PaperPlayerContract.View mView;

    private final ExpCoreConfig mExpCoreConfig;

    private final BaseSchedulerProvider mSchedulerProvider;

    private final Bundle mBundle;

    private ProblemContext mProblemContext;

    private DramaViewer mDramaViewer;

    private ProblemDrama mDrama;

    /**
     * True until the first quiz-ready event arrives; it also decides whether an error during quiz
     * preparation counts as a load error.
     */
    private boolean mIsFirstPrepareQuiz;

    /**
     * Annotated for restore under this key; its value is the fallback when a quiz-ready event
     * carries no position.
     */
    @Restore("quiz_current_position")
    private int mCurQuizPosition;

    private BaseDramaDirector mDramaDirector;

    private DataLayer mDataLayer;

    private CompositeSubscription mSubscriptions;


    PaperPlayerPresenter(PaperPlayerContract.View view, ExpCoreConfig expCoreConfig,
                         BaseSchedulerProvider schedulerProvider, Bundle bundle, DataLayer dataLayer) {
        mIsFirstPrepareQuiz = true;
        mDramaViewer = new DramaViewer() {

            @Override
            protected void onReceiveEvent(ProblemContext problemContext, IEvent event) {
                switch (event.getName()) {
                    case "problem.core.ON_PREPARE_QUIZ_READY":
                        if (mIsFirstPrepareQuiz) {
                            mIsFirstPrepareQuiz = false;
                            // Takes the position from the event data and keeps the current value
                            // when the key is absent.
                            mCurQuizPosition = event.getData().getInt("problem.core.QUIZ_POSITION", mCurQuizPosition);
                            // keep the restored position within the current quiz count
                            if (mCurQuizPosition >= problemContext.getCurrentQuizCount()) {
                                // For example, with 5 quizzes a position of 7 becomes 4. With 0
                                // quizzes it becomes -1, but showQuizPlayer then posts a load
                                // error rather than showing the player.
                                mCurQuizPosition = problemContext.getCurrentQuizCount() - 1;
                            }
                            showQuizPlayer();
                            addAnalyticsQuestionView(mCurQuizPosition);
                        } else {
                            // After the first ready event the player is already shown, so later
                            // positions go out as a sticky bus event, with 0 when the key is
                            // absent.
                            EventBus.postEventSticky("ele.exp.core.ON_PREPARE_QUIZ_READY", event.getData().getInt("problem.core.QUIZ_POSITION", 0));
                        }
                        break;
                    case "exp.core.ON_RESET_PAPER_PLAYER":
                        mCurQuizPosition = 0;
                        showQuizPlayer();
                        break;
                    case "problem.core.ON_ERROR":
                        Serializable serializable = event.getData().getSerializable("problem.core.PROBLEM_ERROR_ENTRY");
                        // Error events whose payload is not a ProblemErrorEntry are ignored.
                        if (serializable == null || !(serializable instanceof ProblemErrorEntry)) break;
                        handleCommonError((ProblemErrorEntry) serializable);
                        break;
                }
            }
        };
        mView = view;
        mExpCoreConfig = expCoreConfig;
        mSchedulerProvider = schedulerProvider;
        this.mBundle = bundle;
        mDataLayer = dataLayer;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void start() {
        // The indicator is cleared at the end of initDrama; if the answer fetch fails, the error
        // indicator is shown instead and the drama is never built.
        mView.setLoadingIndicator(true);
        if (mExpCoreConfig.isMarkCando()) {
            getUserPaperAnswer();
        } else {
            initDrama();
        }
    }

    /**
     * Runs the request on the io scheduler and delivers it on the ui scheduler. The subscription
     * is kept so unSubscribe can cancel it.
     */
    private void getUserPaperAnswer() {
        Subscription subscription = mDataLayer.getAnswerService()
                .getUserPaperAnswer(mExpCoreConfig.getSessionId())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<UserPaperAnswer>() {
                    @Override
                    public void call(UserPaperAnswer userPaperAnswer) {
                        if (userPaperAnswer != null) {
                            AnswerConfig answerConfig = userPaperAnswer.getAnswerConfig();
                            mExpCoreConfig.setIsMarkCando(answerConfig.isMarkCando());
                        } else {
                            // A missing answer turns the mark flag off before the drama is built.
                            mExpCoreConfig.setIsMarkCando(false);
                        }
                        initDrama();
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
     * Reuses an existing context if one was created earlier.
     */
    private void initDrama() {
        if (mProblemContext == null) {
            mProblemContext = new ProblemContext();
        }
        // Must run before getDramaDirector, which reads the problem type from the context when no
        // custom director class is configured.
        mProblemContext.setProblemType(mExpCoreConfig.getProblemType());
        mDramaDirector = getDramaDirector(mBundle);
        mDrama = new ProblemDrama(mProblemContext, mDramaDirector);
        mDrama.setSubscribeScheduler(mSchedulerProvider.io());
        mDrama.setUiScheduler(mSchedulerProvider.ui());
        // The viewer is registered before action() so it is attached when the drama starts posting
        // its events.
        mDrama.registerViewer(mDramaViewer);
        mDrama.action();

        ExpCacheManager.getInstance().setProblemContext(mProblemContext);
        mView.setProblemContext(mProblemContext);
        mView.setLoadingIndicator(false);
    }

    /**
     * Tries the director class from the config first. It needs a public constructor taking
     * (ExpCoreConfig, Bundle), since getConstructor finds only public ones. Any reflection failure
     * is printed and falls back to a choice by problem type.
     */
    private BaseDramaDirector getDramaDirector(Bundle bundle) {
        BaseDramaDirector dramaDirector = null;
        Class<? extends BaseDramaDirector> dramaDirectorClass = mExpCoreConfig.getDramaDirectorClass();
        if (dramaDirectorClass != null) {
            try {
                Constructor<? extends BaseDramaDirector> constructor = dramaDirectorClass.getConstructor(ExpCoreConfig.class, Bundle.class);
                if (constructor != null) {
                    Object object = constructor.newInstance(mExpCoreConfig, bundle);
                    if (object instanceof BaseDramaDirector) {
                        dramaDirector = (BaseDramaDirector) object;
                    }
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        if (dramaDirector == null) {
            if (mProblemContext.getProblemType() == 17
                    || mProblemContext.getProblemType() == 16
                    || mProblemContext.getProblemType() == 18
                    || mProblemContext.getProblemType() == 19
                    || mProblemContext.getProblemType() == 20) {
                // Problem types 16 through 20 get the analyse director; every other type gets the
                // standard response director.
                dramaDirector = new DramaAnalyseDirector(mExpCoreConfig, bundle);
            } else {
                dramaDirector = new DramaResponseStandardDirector(mExpCoreConfig, bundle);
            }
        }

        return dramaDirector;
    }


    @Override
    public void unSubscribe() {
        if (mSubscriptions != null) {
            // clear() unsubscribes the held subscriptions but keeps the composite usable for later
            // adds.
            mSubscriptions.clear();
        }
    }

    @Override
    public void onDestroy() {
        if (mDramaDirector != null) {
            mDramaDirector.onDestroy();
        }
    }

    @Override
    public void onQuizPositionChange(int curQuizPosition) {
        // Analytics and the quiz-done event use the position being left, so the field is only
        // updated at the end.
        int lastQuizPosition = mCurQuizPosition;
        // 非答题卡页埋点
        if (!PaperPlayerHelper.isAnswerCardPager(mProblemContext, lastQuizPosition)) {
            if (mProblemContext.isResponseType(lastQuizPosition)) {
                // 非解析类(答题卡页除外)试题作答埋点
                Answer answer = mProblemContext.getUserAnswer(lastQuizPosition);
                // The answer event is recorded only when an answer with a quiz type exists,
                // meaning the user actually answered.
                if (answer != null && answer.getQuizType() != null) {
                    String questionId = ExpPaperManager.findQuizIdByIndex(lastQuizPosition);
                    String sessionId = mExpCoreConfig.getSessionId();
                    ExamPlayerAnalyticsUtil.questionAnswer(questionId, sessionId, System.currentTimeMillis(),
                            ObjectMapperWrapperUtils.writeValueAsString(answer));
                }
            }
            // This sits inside the answer-card check on the previous position, so leaving the
            // answer card records no view for the new position.
            addAnalyticsQuestionView(curQuizPosition);
        }

        // Posts quiz-done for the quiz just left, only when the new position is non-negative and
        // the context is of normal response type.
        if (curQuizPosition >= 0 && mProblemContext.isNormalResponseType()) {
            postEvent("problem.core.ON_QUIZ_DONE", lastQuizPosition);
        }

        mCurQuizPosition = curQuizPosition;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // mDrama is null until initDrama has run, so nothing is saved before then.
        if (mDrama != null) {
            mDrama.onSaveInstanceState(outState);
        }
    }

    @Override
    public int getCurrentPosition() {
        return mCurQuizPosition;
    }

    @Override
    public void postEvent(String eventName) {
        mDrama.postEvent(FlowEvent.create(eventName));
    }

    @Override
    public void postEvent(String eventName, int quizPosition) {
        // Uses the same position key that the viewer reads from quiz-ready events.
        mDrama.postEvent(FlowEvent.create(eventName, Arguments.create().putInt("problem.core.QUIZ_POSITION", quizPosition).get()));
    }

    /**
     * Only errors raised during create, start or quiz preparation are reported. Preparation errors
     * count only before the first quiz-ready event, and entries missing a throwable or an event
     * name are dropped.
     */
    private void handleCommonError(ProblemErrorEntry problemErrorEntry) {
        Throwable throwable = problemErrorEntry.getThrowable();
        String errorEventName = problemErrorEntry.getErrorEventName();
        if (throwable == null || errorEventName == null) return;
        switch (errorEventName) {
            case "problem.core.ON_CREATE":
            case "problem.core.ON_START":
                ExpPlayerEventProvider.postPaperPlayerLoadError(problemErrorEntry);
                break;
            case "problem.core.ON_PREPARE_QUIZ":
                if (mIsFirstPrepareQuiz) {
                    ExpPlayerEventProvider.postPaperPlayerLoadError(problemErrorEntry);
                }
                break;
        }
    }

    private void showQuizPlayer() {
        if (mProblemContext.getCurrentQuizCount() <= 0) {
            // Builds its own error entry with a message resource, a null event name and 0, because
            // no drama error is involved.
            ProblemErrorEntry errorEntry = new ProblemErrorEntry(new Throwable(AppContextUtil.getString(R.string.ele_exp_core_get_quiz_fail)), null, 0);
            ExpPlayerEventProvider.postPaperPlayerLoadError(errorEntry);
        } else {
            mView.showQuizPlayer(mProblemContext.getCurrentQuizCount(), mCurQuizPosition);
        }
    }

    /**
     * Answer card pages record nothing. A response quiz reports 1 as the third argument when it
     * has an answer with a quiz type and 0 otherwise, while an analyse quiz reports 0 and 1.
     */
    private void addAnalyticsQuestionView(int curQuizPosition) {
        if (PaperPlayerHelper.isAnswerCardPager(mProblemContext, curQuizPosition)) return;
        String sessionId = mExpCoreConfig.getSessionId();
        String questionId = ExpPaperManager.findQuizIdByIndex(curQuizPosition);
        if (mProblemContext.isResponseType(curQuizPosition)) {
            Answer userAnswer = mProblemContext.getUserAnswer(curQuizPosition);
            int isAnswer = userAnswer == null || userAnswer.getQuizType() == null ? 0 : 1;
            ExamPlayerAnalyticsUtil.questionView(questionId, sessionId, isAnswer, 0);
        } else if (mProblemContext.isAnalyseType(curQuizPosition)) {
            ExamPlayerAnalyticsUtil.questionView(questionId, sessionId, 0, 1);
        }
    }

}
