/*
 * Exposes the blocking participant query to the data source by forwarding the activity id, offset
 * and limit to the injected IActivityOperator. On detach, it unsubscribes any held subscription
 * that is still active.
 */
package com.nd.sdf.activityui.participant;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IActivityUsersView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActResultGetActivityUser;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Subscription;

public class ActParticipantPresenter extends BasePresenter<IActivityUsersView> {

    private Subscription mSubscription;

    private final IActivityOperator mOperator;

    @Inject
    public ActParticipantPresenter(IActivityOperator operator) {
        mOperator = operator;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The fourth argument is always an empty string; a DaoException passes straight through to the
     * caller.
     */
    public ActResultGetActivityUser getActivityUsers(String activityId, int offset, int limit) throws DaoException {
        return mOperator.getActivityUsers(activityId, offset, limit, "");
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribes only when a subscription exists and is still active, then drops the
        // reference.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
