package com.nd.ele.android.exp.core.extra.exit;

import com.nd.ele.android.exp.core.base.BasePresenter;
import com.nd.ele.android.exp.core.base.BaseView;

/**
 * Contract between the leave dialog and its presenter, which saves the answers before leaving.
 */
public interface ExitContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void setLoadingContent(int resId);

        void onSaveSuccess();

        void onSaveFail();

        void onExit();
    }

    interface Presenter extends BasePresenter {
    }
}
