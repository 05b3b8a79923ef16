/*
 * Tracks answer submission state shared across the player. It records whether a submit is running,
 * holds a one-shot listener to run when that submit ends, and keeps a forbid flag that stops exit
 * saving once set. All flags are guarded by the instance monitor; reset returns everything to its
 * initial state.
 */
package com.nd.ele.android.exp.core.data.state.answer.controller;

import com.nd.ele.android.exp.core.data.manager.ExpAnswerSubmitManager;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.model.UserAnswerInfo;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

import rx.Observable;

/**
 * 答案提交的状态：是否正在提交，提交完时通知等待者；退出保存后不再提交
 */
public class AnswerController {

    /**
     * 正在进行的提交结束
     */
    public interface SubmitListener {
        void onFinish();
    }

    private boolean mSubmitting;
    private boolean mForbidSubmit;
    private SubmitListener mSubmitListener;

    public synchronized boolean isSubmitting() {
        return mSubmitting;
    }

    public synchronized boolean isForbidSubmit() {
        return mForbidSubmit;
    }

    public synchronized void startSubmit() {
        mSubmitting = true;
    }

    /**
     * The listener is taken and cleared under the lock but called outside it. It therefore runs at
     * most once per registration, and its callback does not run while this object's monitor is
     * held.
     */
    public void finishSubmit() {
        SubmitListener listener;
        synchronized (this) {
            mSubmitting = false;
            listener = mSubmitListener;
            mSubmitListener = null;
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * Also clears the submitting flag; any registered listener is left in place and is not
     * notified here.
     */
    public synchronized void forbidSubmit() {
        mSubmitting = false;
        mForbidSubmit = true;
    }

    /**
     * Replaces any earlier listener, so only the latest one is notified by the next finishSubmit.
     */
    public synchronized void setSubmitListener(SubmitListener submitListener) {
        mSubmitListener = submitListener;
    }

    /**
     * 退出时保存答案；已禁止提交或没有要提交的答案时为 null
     */
    public Observable<List<UserAnswerInfo>> exitSubmit(ProblemContext problemContext, ExpCoreConfig expCoreConfig,
                                                       List<UserAnswerBody> userAnswerBodies) {
        // Returns null when submits are forbidden or the list is null or empty, so callers must
        // check for null before subscribing.
        if (isForbidSubmit() || userAnswerBodies == null || userAnswerBodies.isEmpty()) {
            return null;
        }
        return ExpAnswerSubmitManager.submitAnswers(problemContext, expCoreConfig, userAnswerBodies);
    }

    public synchronized void reset() {
        mSubmitting = false;
        mForbidSubmit = false;
        mSubmitListener = null;
    }
}
