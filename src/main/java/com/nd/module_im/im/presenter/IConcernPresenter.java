package com.nd.module_im.im.presenter;

import android.support.annotation.StringRes;

import nd.sdp.android.im.contact.friend.model.Concern;

/**
 * Presenter of "special care" for a user (follow the user; shake on their messages).
 */
public interface IConcernPresenter {
    /** Remembers the user (uri) the presenter is about. */
    void init(String uri);

    /** Loads whether the user is followed; the answer reaches {@link IView#onInitComplete}. */
    void initConcern();

    void addConcern();

    void removeConcern();

    void setShake(boolean isShake);

    void quit();

    interface IView {
        void onInitComplete(Concern concern);

        void onAddConcernResult(boolean success);

        void onRemoveConcernResult(boolean success);

        void onSetShake(boolean isShake);

        void onAddConcern();

        void onRemoveConcern();

        void showProgress();

        void dismissProgress();

        void toast(@StringRes int resId);
    }
}
