// Stand-in for com.nd.android.im.filecollection.ui.base.presenter.IBasePresenter of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.base.presenter;

import android.content.Context;

/**
 * A presenter of the file-collection screens and what each of its views offers.
 */
public interface IBasePresenter {

    /** Stops what the presenter still has running (the screen is closed). */
    void onDestroy();

    interface IBaseView {
        Context getContext();

        void toast(int pMessageID);

        /** Shows the message, with the error's own message when it has one. */
        void toast(Throwable pError, int pMessageID);

        void showPending(int pMessageID);

        void dismissPending();
    }
}
