package com.nd.ele.android.exp.wq.result;

import android.support.annotation.StringRes;
import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;
import com.nd.ele.android.exp.data.model.Result;
import com.nd.ele.android.exp.wq.response.WqResponseContainerConfig;

/**
 * The WqResult page: what its presenter asks of the view and what the view asks of its presenter.
 */
public interface WqResultContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showErrorIndicator(@StringRes int msgId);

        void showErrorIndicator(Throwable throwable);

        void refreshView(Result result);

        void setRedoLoadingIndicator(boolean active);

        void redo(WqResponseContainerConfig responseContainerConfig);

        void showToast(String msg);

    }

    interface Presenter extends BasePresenter {

        void start();

        void redo();

    }
}
