/*
 * Base for quiz player adapters. It holds the context, problem context and config passed at
 * construction, plus the root view built by setContentView. The constructor registers the instance
 * as an annotated EventBus receiver and onDestroy unregisters it, so a subclass that overrides
 * onDestroy must call super.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseQuizPlayerAdapter implements QuizPlayerAdapter {

    private Context mContext;
    private ProblemContext mProblemContext;
    private ExpCoreConfig mExpCoreConfig;
    private View mRootView;

    public BaseQuizPlayerAdapter(Context context, ProblemContext problemContext, ExpCoreConfig expCoreConfig) {
        mContext = context;
        mProblemContext = problemContext;
        mExpCoreConfig = expCoreConfig;

        EventBus.registerAnnotatedReceiver(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    protected void setContentView(@LayoutRes int layoutResID) {
        // Inflates with a null parent, so layout params from the XML root are not applied here;
        // getView returns null until a subclass calls this.
        mRootView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
    }

    public Context getContext() {
        return mContext;
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    public ExpCoreConfig getExpCoreConfig() {
        return mExpCoreConfig;
    }

    public View getView() {
        return mRootView;
    }

    protected <T> T findView(int id) {
        // Unchecked cast to whatever type the caller expects; it returns null before
        // setContentView has run, and a wrong type fails with ClassCastException at the call site.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @Override
    public void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
    }
}
