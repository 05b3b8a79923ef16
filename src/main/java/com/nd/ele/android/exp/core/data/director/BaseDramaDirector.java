/*
 * Drives paper loading for the problem player. onCreate chains these steps: clear the cached
 * paper, obtain the paper parts, index the quizzes and the answer card, and fetch the user's paper
 * answer and answer list; it then calls the onPaperReady hook and emits true. onPrepareQuiz
 * fetches quizzes not yet loaded around a shown position, and getLocationPosition maps the
 * configured question id to a display position. The config and bundle given to the constructor
 * stay fixed for the director's whole life.
 */
package com.nd.ele.android.exp.core.data.director;

import android.os.Bundle;

import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpAnswerObtainManager;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.core.data.manager.ExpResourceManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.exception.ExpBizException;
import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.ele.android.exp.data.util.UcManagerUtil;
import com.nd.hy.android.problem.core.theatre.DramaDirector;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 易考试卷的加载：取试卷（会话的试卷，或调用方给出的大题）、建立题目索引与答题卡、取作答记录；
 * 每次显示前取该位置附近还没取到的题目。子类决定从哪一题开始。
 * 子类需有 (ExpCoreConfig, Bundle) 的公开构造方法，以便由配置的类名创建。
 */
public abstract class BaseDramaDirector extends DramaDirector {

    protected final ExpCoreConfig mExpCoreConfig;
    protected final Bundle mBundle;

    public BaseDramaDirector(ExpCoreConfig expCoreConfig, Bundle bundle) {
        mExpCoreConfig = expCoreConfig;
        mBundle = bundle;
    }

    @Override
    public Observable<Boolean> onCreate(final ProblemContext problemContext) {
        // Runs when onCreate is called, not when the returned observable is subscribed, so the
        // cache is emptied even if the chain is never subscribed.
        ExpCacheManager.getInstance().clearPaper();
        return getPaperParts()
                .flatMap(new Func1<List<Paper.Part>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List<Paper.Part> parts) {
                        // The quiz index and answer card are built from the parts before the
                        // answers are requested, because each flatMap starts only after the
                        // previous step emits.
                        ExpPaperManager.initQuizIdAndAnswerCardInfo(problemContext, parts);
                        return ExpAnswerObtainManager.getUserPaperAnswer(mExpCoreConfig);
                    }
                })
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean ok) {
                        // The Boolean from the previous step is not inspected, so any emitted
                        // value moves the chain on, while an error skips the remaining steps and
                        // goes to the subscriber.
                        return ExpAnswerObtainManager.getUserAnswerInfoList(problemContext, mExpCoreConfig);
                    }
                })
                .map(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean ok) {
                        // Runs on the thread that delivered the answer list, so overrides of
                        // onPaperReady run there too.
                        onPaperReady(problemContext);
                        return true;
                    }
                });
    }

    /**
     * 试卷与作答记录都已取到
     */
    protected void onPaperReady(ProblemContext problemContext) {
    }

    @Override
    public Observable<Boolean> onPrepareQuiz(ProblemContext problemContext, int quizPosition) {
        int quizIndex = problemContext.getQuizIndexByPosition(quizPosition);
        // A position with no quiz index, which gives a negative value, is clamped to index 0
        // before the fetch.
        return ExpResourceManager.getResponseUnreadyQuizzes(problemContext, Math.max(quizIndex, 0));
    }

    /**
     * 要定位的题目的位置，没有或找不到时为 -1
     */
    protected int getLocationPosition(ProblemContext problemContext) {
        // For example, if the located question has quiz index 5 and appears at display position 2,
        // the loop returns 2; a question missing from the index, or indexed but not shown at any
        // current position, gives -1.
        int quizIndex = ExpPaperManager.findQuizIndexById(mExpCoreConfig.getLocationQuestionId());
        if (quizIndex < 0) {
            return -1;
        }
        for (int position = 0; position < problemContext.getCurrentQuizCount(); position++) {
            if (problemContext.getQuizIndexByPosition(position) == quizIndex) {
                return position;
            }
        }
        return -1;
    }

    private Observable<List<Paper.Part>> getPaperParts() {
        List<Paper.Part> parts = mExpCoreConfig.getPaperParts();
        // Parts given in the config are used whenever they are non-null, even as an empty list,
        // and then no session request is made.
        if (parts != null) {
            return Observable.just(parts);
        }
        return ExpDataLayerHelper.INSTANCE.getDataLayer().getExamService()
                .getUserExamSession(mExpCoreConfig.getSessionId(), UcManagerUtil.getUserIdLong())
                .map(new Func1<UserExamSession, List<Paper.Part>>() {
                    @Override
                    public List<Paper.Part> call(UserExamSession userExamSession) {
                        Paper paper = userExamSession == null ? null : userExamSession.getPaper();
                        if (paper == null || paper.getParts() == null) {
                            // Thrown inside map, so RxJava delivers it as onError to the onCreate
                            // subscriber rather than letting it reach the caller directly.
                            throw new ExpBizException("paper of session " + mExpCoreConfig.getSessionId() + " is empty");
                        }
                        return paper.getParts();
                    }
                });
    }

    /**
     * Empty hook that subclasses can override.
     */
    public void onDestroy() {
    }
}
