/*
 * Declares the standard answering page's view; its presenter turns on the loading indicator and
 * then hands over the built core config, and the view can also show an error for a failure.
 */
package com.nd.ele.android.exp.core.container.response;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * Contract between the container page and its presenter.
 */
public interface StandardResponseContainerContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable throwable);

        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);
    }

    interface Presenter extends BasePresenter {
    }
}
