package com.nd.ele.android.exp.period.vp.offline.history;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionInfo;
import java.util.List;

/**
 * The OfflineHistoryList page: what its presenter asks of the view and what the view asks of its presenter.
 */
public interface OfflineHistoryListContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showEmpty();

        void addHistoryListAndClearOld(List<PeriodicExamSessionInfo> periodicExamSessionInfos);

        void showErrorIndicator(Throwable throwable);

    }

    interface Presenter extends BasePresenter {

        void unSubscribe();

        void start();

        void onRefreshing();

    }
}
