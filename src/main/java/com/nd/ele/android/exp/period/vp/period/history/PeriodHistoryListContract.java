package com.nd.ele.android.exp.period.vp.period.history;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.UserExamSession;
import java.util.List;

/**
 * The PeriodHistoryList page: what its presenter asks of the view and what the view asks of its presenter.
 */
public interface PeriodHistoryListContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showEmpty();

        void setLoadingMoreIndicator(boolean active);

        void addHistoryList(List<UserExamSession> userExamSessionList);

        void addHistoryListAndClearOld(List<UserExamSession> userExamSessionList);

        void showErrorIndicator(Throwable throwable);

    }

    interface Presenter extends BasePresenter {

        void unSubscribe();

        void start();

        void onRefreshing();

        void onLoadingMore(int listItemCount);

    }
}
