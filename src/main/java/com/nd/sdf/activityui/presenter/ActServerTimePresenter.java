/*
 * Fetches the server time through the activity operator on the IO scheduler and passes it to a
 * server-time view on the main thread. A single subscription field makes the request
 * single-flight: calls made while one is pending are ignored, and the field is cleared on success
 * or failure. Detaching the view cancels the pending request, so no callback runs after the view
 * has left.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IServerTimeView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.TimeModel.model.TimeModel;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActServerTimePresenter extends BasePresenter<IServerTimeView> {
    /**
     * Non-null only while a request is pending. getServerTimeModel is its only setter, and
     * onViewDetach clears it.
     */
    private Subscription mSubscription;
    private final IActivityOperator mOperator;
    @Inject
    public ActServerTimePresenter(IActivityOperator operator) {
        mOperator = operator;
    }

    public void getServerTimeModel() {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        // Blocking call on the IO thread. Only DaoException is caught, and it
                        // becomes the onError path.
                        TimeModel timeModel = mOperator.getServerTime();
                        subscriber.onNext(timeModel);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    // The raw exception goes to the view unchanged, because this presenter has no
                    // error helper to turn it into a hint string.
                    getView().handleServerTimeError(e);
                }

                @Override
                public void onNext(Object result) {
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    // If the result is null or not a TimeModel, no callback fires, so the view
                    // then receives neither success nor error.
                    if(null != result && result instanceof TimeModel){
                        getView().handleServerTime((TimeModel) result);
                    }

                }
            });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Cancels the pending request so its result is dropped. Resetting the field allows a fresh
        // request after the view reattaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
