/*
 * Splits one quiz page into a view that shows loading, errors and the player of a given kind, and
 * a presenter with no methods beyond BasePresenter.
 */
package com.nd.ele.android.exp.core.player.quiz;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.quiz.adapter.base.QuizPlayerType;

/**
 * Contract between one quiz's page and its presenter.
 */
public interface QuizPlayerContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        void loadQuizPlayer(QuizPlayerType quizPlayerType);
    }

    interface Presenter extends BasePresenter {
    }
}
