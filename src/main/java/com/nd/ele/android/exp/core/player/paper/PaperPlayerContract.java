/*
 * Splits the paper player into a view that shows loading, errors and the quiz pager, and a
 * presenter that tracks the current position, saves state and posts events.
 */
package com.nd.ele.android.exp.core.player.paper;

import android.os.Bundle;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * Contract between the paper player page and its presenter.
 */
public interface PaperPlayerContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable e);

        void setProblemContext(ProblemContext problemContext);

        void showQuizPlayer(int currentQuizCount, int currentPosition);
    }

    interface Presenter extends BasePresenter {

        void onDestroy();

        void onQuizPositionChange(int curQuizPosition);

        void onSaveInstanceState(Bundle outState);

        int getCurrentPosition();

        void postEvent(String eventName);

        /**
         * Overload of postEvent that also carries the quiz position the event refers to.
         */
        void postEvent(String eventName, int quizPosition);
    }
}
