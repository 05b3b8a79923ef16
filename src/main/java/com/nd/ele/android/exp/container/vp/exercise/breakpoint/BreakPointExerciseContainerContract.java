/*
 * Declares what the breakpoint exercise page's view must offer a presenter: a loading indicator,
 * an error display that takes the failure, and showing the paper player from a prepared core
 * config.
 */
package com.nd.ele.android.exp.container.vp.exercise.breakpoint;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * Contract between the breakpoint exercise page and its presenter.
 */
public interface BreakPointExerciseContainerContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable error);

        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);
    }

    interface Presenter extends BasePresenter {
    }
}
