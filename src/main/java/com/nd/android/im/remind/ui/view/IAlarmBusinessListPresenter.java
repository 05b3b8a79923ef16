package com.nd.android.im.remind.ui.view;

import android.content.Context;

import com.nd.android.im.remind.sdk.domainModel.IAlarmBusiness;
import com.nd.android.im.remind.ui.view.base.IBasePresenter;

import java.util.List;

/**
 * Lists the businesses that show a row in the reminder business list.
 */
public interface IAlarmBusinessListPresenter extends IBasePresenter {
    void getAlarmBusinessListData();

    interface IView extends IBasePresenter.IBaseView {
        void loadAlarmBusinessListDataSuccess(List<IAlarmBusiness> businessList);

        void loadAlarmBusinessListDataFailed();

        Context getContext();
    }
}
