/*
 * Fetches the user's own activities through IActivityOperator. The call runs synchronously on the
 * caller's thread and passes any DaoException up to the caller.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IMyActivityView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import javax.inject.Inject;

public class MyActivityPresenter extends BasePresenter<IMyActivityView>{

    private final IActivityOperator mOperator;

    @Inject
    public MyActivityPresenter(IActivityOperator operator){
        mOperator = operator;
    }

    /**
     * A null result from the operator is replaced by a list object holding an empty list, so this
     * method never returns null.
     */
    public ActivityModuleList getMyActivityList(ActParamGetActs paramGetActs) throws DaoException {
        ActivityModuleList moduleList= mOperator.getMyActivities(paramGetActs);
        if(moduleList == null){
            moduleList= new ActivityModuleList();
            moduleList.setList(new ArrayList<>());
        }

        return moduleList;
    }


}
