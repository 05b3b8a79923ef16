package com.nd.ele.android.exp.wq.response;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;

/**
 * The WqResponseContainer page: what its presenter asks of the view and what the view asks of its presenter.
 */
public interface WqResponseContainerContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showPaperPlayerFragment(ExpCoreConfig expCoreConfig);

        boolean isAddedFragment();

        void showErrorIndicator(Throwable throwable);

    }

    interface Presenter extends BasePresenter {

        void start();

        void unSubscribe();

    }
}
