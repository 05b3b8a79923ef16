package com.nd.ele.android.exp.wq.detail;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;

import java.util.List;

/**
 * The wrong question detail pager: what its presenter asks of the view and what the view asks of its presenter.
 */
public interface WqDetailContainerContract {

    interface View extends BaseView<Presenter> {

        void showDetailFragment(List<WrongQuestion> data);

        void setProgressDialogVisible(boolean active);

        void showAnswerCard();

        void setCardView(int currentIndex);

        void setCurrentPage(int currentPage);

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(Throwable t);
    }

    interface Presenter extends BasePresenter {

        void onCurrentWqChanged(int position);

        void loadMoreData();

        void handleAnswerCardClick();
    }
}
