/*
 * Runs activity searches through IActivityOperator synchronously on the caller's thread and passes
 * any DaoException up to the caller. When the view detaches, it cancels any subscription held in
 * mSubscription.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.ISearchActivityView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModuleList;
import com.nd.sdp.entiprise.activity.sdk.base.ActParamGetActs;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Subscription;

public class SearchActivityPresenter extends BasePresenter<ISearchActivityView> {
    private Subscription mSubscription;

    private final IActivityOperator mOperator;

    @Inject
    public SearchActivityPresenter(IActivityOperator operator){
        mOperator = operator;
    }

    /**
     * Returns the operator's result without a null check, unlike getMyActivityList, which replaces
     * null with an empty list.
     */
    public ActivityModuleList getSearchActivityModuleList(ActParamGetActs paramGetActs) throws DaoException {
        return mOperator.searchActivities(paramGetActs);
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();

        // Clearing the field after unsubscribing leaves it ready for a new subscription.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
