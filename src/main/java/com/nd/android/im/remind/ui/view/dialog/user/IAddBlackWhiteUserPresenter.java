package com.nd.android.im.remind.ui.view.dialog.user;

import com.nd.android.im.remind.sdk.domainModel.user.IUserList;
import com.nd.android.im.remind.ui.view.base.IBasePresenter;

/**
 * Adds a user to a black or white list, or lets the user through for now.
 */
public interface IAddBlackWhiteUserPresenter extends IBasePresenter {
    void getUserName(long uid);

    void addUser(IUserList pUserList, long uid);

    void addLater(IUserList pUserList, long uid);

    interface IView extends IBasePresenter.IBaseView {
        void loadUserNameSuccess(CharSequence name);

        void actionSuccess();

        void actionFailed();
    }
}
