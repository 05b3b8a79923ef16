/*
 * The presenter contract for the reminder list screen, with the view it reports back to nested
 * inside as an IBasePresenter view.
 */
package com.nd.android.im.remindview.activity.remindList.presenter;

import com.nd.android.im.remind.sdk.domainModel.base.IRemind;
import com.nd.android.im.remind.sdk.domainModel.remindList.IRemindList;
import com.nd.android.im.remind.ui.view.base.IBasePresenter;

import java.util.List;

/**
 * Reads pages of a reminder list and deletes reminders, telling the list view.
 */
public interface IRemindDataPresenter extends IBasePresenter {
    /**
     * pOffset is where the requested page starts in the given list; the view hears the outcome
     * through its load callbacks below.
     */
    void getListData(IRemindList pRemindList, int pOffset);

    void delete(IRemindList pRemindList, List<String> pReminds);

    interface IRemindView extends IBasePresenter.IBaseView {
        void loadCreateListDataSuccess(List<IRemind> pData, List<IRemind> pFinishes, int pCurrentIndex);

        void loadListDataFailed();

        void onDeleteResult(List<String> pReminds, boolean pResult);
    }
}
