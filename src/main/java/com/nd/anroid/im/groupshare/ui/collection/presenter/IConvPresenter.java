package com.nd.anroid.im.groupshare.ui.collection.presenter;

/**
 * Follows the group's conversation while the group files are shown, to tell the view when the
 * server refuses a message because the user may not speak.
 */
public interface IConvPresenter {

    void addObserver();

    void removeObserver();

    interface IView {
        void onSendForbid(String tip);
    }
}
