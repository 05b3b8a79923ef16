package com.nd.ele.android.exp.wq.reason;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.wq.model.PieData;
import java.util.List;

/**
 * The ReasonAnalysis page: what its presenter asks of the view and what the view asks of its presenter.
 */
public interface ReasonAnalysisContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean showLoading);

        void setEmptyViewVisible(boolean empty);

        void showReasonPieChart(List<PieData> pieDatas);

        void showHint(String percent, String reason);

        void showErrorIndicator(Throwable throwable);

        boolean isAddedFragment();

    }

    interface Presenter extends BasePresenter {

        void start();

        void loadData();

    }
}
