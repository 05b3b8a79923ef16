/*
 * Pairs the score screen with its presenter: the view offers the loading, error, result and
 * redirect callbacks the presenter drives, and the presenter offers getPassModel so the view can
 * choose between rate and score display.
 */
package com.nd.ele.android.exp.period.vp.online.result.score;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndExam;

public interface OnlineScoreContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable e);

        void refreshView(PeriodicResultAndExam resultAndExam);

        void gotoAutonomousResult(String title, String userPaperManualMarkId);

    }

    interface Presenter extends BasePresenter {

        int getPassModel();

    }
}
