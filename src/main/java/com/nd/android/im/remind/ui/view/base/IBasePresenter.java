package com.nd.android.im.remind.ui.view.base;

import android.support.annotation.StringRes;

/**
 * A presenter of the reminder pages, and the view it talks to.
 */
public interface IBasePresenter {
    void destroy();

    interface IBaseView {
        void showPending(@StringRes int strResId);

        void dismissPending();

        void toast(@StringRes int strResId);

        void toast(String message);

        void toast(Throwable e, @StringRes int defaultStrResId);
    }
}
