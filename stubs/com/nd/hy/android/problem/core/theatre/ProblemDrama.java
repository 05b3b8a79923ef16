// Stand-in for the problem-player SDK (com.nd.hy.android.problem): runs a paper: the director loads it, the viewers are told of each step (ON_CREATE, ON_START,
// ON_PREPARE_QUIZ_READY with the quiz position, ON_ERROR with a ProblemErrorEntry).
package com.nd.hy.android.problem.core.theatre;

import android.os.Bundle;

import com.nd.hy.android.problem.core.event.FlowEvent;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;
import com.nd.hy.android.problem.core.util.Arguments;

import java.util.ArrayList;
import java.util.List;

import rx.Scheduler;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ProblemDrama {

    public static final String ON_CREATE = "problem.core.ON_CREATE";
    public static final String ON_START = "problem.core.ON_START";
    public static final String ON_PREPARE_QUIZ = "problem.core.ON_PREPARE_QUIZ";
    public static final String ON_PREPARE_QUIZ_READY = "problem.core.ON_PREPARE_QUIZ_READY";
    public static final String ON_ERROR = "problem.core.ON_ERROR";
    public static final String QUIZ_POSITION = "problem.core.QUIZ_POSITION";
    public static final String PROBLEM_ERROR_ENTRY = "problem.core.PROBLEM_ERROR_ENTRY";

    private final ProblemContext mProblemContext;
    private final DramaDirector mDirector;
    private final List<DramaViewer> mViewers = new ArrayList<>();
    private Scheduler mSubscribeScheduler = Schedulers.immediate();
    private Scheduler mUiScheduler = Schedulers.immediate();

    public ProblemDrama(ProblemContext problemContext, DramaDirector director) {
        mProblemContext = problemContext;
        mDirector = director;
    }

    public void setSubscribeScheduler(Scheduler scheduler) {
        mSubscribeScheduler = scheduler;
    }

    public void setUiScheduler(Scheduler scheduler) {
        mUiScheduler = scheduler;
    }

    public void registerViewer(DramaViewer viewer) {
        if (viewer != null && !mViewers.contains(viewer)) {
            mViewers.add(viewer);
        }
    }

    public void unregisterViewer(DramaViewer viewer) {
        mViewers.remove(viewer);
    }

    public ProblemContext getProblemContext() {
        return mProblemContext;
    }

    /**
     * Loads the paper, then prepares the first position.
     */
    public void action() {
        mDirector.onCreate(mProblemContext)
                .subscribeOn(mSubscribeScheduler)
                .observeOn(mUiScheduler)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        notifyViewers(FlowEvent.create(ON_CREATE));
                        start();
                    }
                }, errorAction(ON_CREATE, 0));
    }

    private void start() {
        mDirector.onStart(mProblemContext)
                .subscribeOn(mSubscribeScheduler)
                .observeOn(mUiScheduler)
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer position) {
                        notifyViewers(FlowEvent.create(ON_START));
                        prepareQuiz(position == null ? 0 : position);
                    }
                }, errorAction(ON_START, 0));
    }

    private void prepareQuiz(final int quizPosition) {
        mDirector.onPrepareQuiz(mProblemContext, quizPosition)
                .subscribeOn(mSubscribeScheduler)
                .observeOn(mUiScheduler)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        notifyViewers(FlowEvent.create(ON_PREPARE_QUIZ_READY,
                                Arguments.create().putInt(QUIZ_POSITION, quizPosition).get()));
                    }
                }, errorAction(ON_PREPARE_QUIZ, quizPosition));
    }

    /**
     * An ON_PREPARE_QUIZ event prepares its position; any other goes to the director and the viewers.
     */
    public void postEvent(IEvent event) {
        if (event == null) {
            return;
        }
        if (ON_PREPARE_QUIZ.equals(event.getName())) {
            prepareQuiz(event.getData().getInt(QUIZ_POSITION, 0));
            return;
        }
        mDirector.onEvent(this, mProblemContext, event);
        notifyViewers(event);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    private void notifyViewers(IEvent event) {
        for (DramaViewer viewer : new ArrayList<>(mViewers)) {
            viewer.receive(mProblemContext, event);
        }
    }

    private Action1<Throwable> errorAction(final String eventName, final int quizPosition) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ProblemErrorEntry entry = new ProblemErrorEntry(throwable, eventName, quizPosition);
                notifyViewers(FlowEvent.create(ON_ERROR,
                        Arguments.create().putSerializable(PROBLEM_ERROR_ENTRY, entry).get()));
            }
        };
    }
}
