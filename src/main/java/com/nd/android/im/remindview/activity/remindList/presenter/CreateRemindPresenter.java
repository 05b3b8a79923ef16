/*
 * Presenter for created reminds; it adds nothing and inherits list loading, status sorting and
 * deletion from RemindDataPresenter.
 */
package com.nd.android.im.remindview.activity.remindList.presenter;

import com.nd.android.im.remind.ui.view.base.IBasePresenter;

public class CreateRemindPresenter extends RemindDataPresenter {

    public CreateRemindPresenter(IRemindView pRemindView, IBasePresenter.IBaseView pBaseView) {
        super(pRemindView, pBaseView);
    }

}
