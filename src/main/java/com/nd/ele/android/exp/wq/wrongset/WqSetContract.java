package com.nd.ele.android.exp.wq.wrongset;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.wq.QuestionTags;

/**
 * The WqSet page: what its presenter asks of the view and what the view asks of its presenter.
 */
public interface WqSetContract {

    interface View extends BaseView<Presenter> {

        void setRefreshing(boolean refresh);

        void setLoadingIndicator(boolean show);

        void setEmptyViewVisible(boolean visible);

        void showWqList(QuestionTags questionTags);

        boolean isAddedFragment();

        void showErrorIndicator(Throwable throwable);

    }

    interface Presenter extends BasePresenter {

        void loadWqStat();

        void start();

        void unSubscribe();

    }
}
