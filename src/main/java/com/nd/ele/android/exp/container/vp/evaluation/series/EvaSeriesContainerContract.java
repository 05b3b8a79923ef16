/*
 * Defines the view and presenter pair for the series evaluation page; the presenter beside it
 * turns on the loading indicator and then hands the view a ready paper player config.
 */
package com.nd.ele.android.exp.container.vp.evaluation.series;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * Contract between the 系列评测 page and its presenter.
 */
public interface EvaSeriesContainerContract {

    interface View extends BaseView<Presenter> {

        boolean isAddedFragment();

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);
    }

    interface Presenter extends BasePresenter {
    }
}
