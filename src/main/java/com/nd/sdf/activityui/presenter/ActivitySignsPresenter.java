/*
 * Sends one sign-in or sign-out request for an activity on an IO thread and routes the outcome to
 * the matching view callback on the main thread. The request's sign_type picks the callback, both
 * for the result and for the error hint made by the injected IError. One Subscription field lets
 * only one request run at a time. It is cleared when the request finishes or when the view
 * detaches.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IActivitySignslView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActParamActivitySings;
import com.nd.sdp.entiprise.activity.sdk.sign.entity.ActResultSigns;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：活动签到、签退
 */
public class ActivitySignsPresenter extends BasePresenter<IActivitySignslView> {

    /**
     * Holds the request in flight; while it is non-null, further postSigns calls are ignored.
     */
    private Subscription mSubscription;
    private final IActivityOperator mOperator;
    private final IError mIError;

    @Inject
    public ActivitySignsPresenter(IActivityOperator operator, IError iError) {
        mOperator = operator;
        mIError = iError;
    }

    /**
     * 签到 or 签退
     * @param paramActivitySings
     */
    public void postSigns(final ActParamActivitySings paramActivitySings) {
        // A second request made while one is pending is dropped rather than queued.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<ActResultSigns>() {
                @Override
                public void call(Subscriber<? super ActResultSigns> subscriber) {
                    try {
                        subscriber.onNext(mOperator.postSigns(paramActivitySings));
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        // Only a DaoException is caught and forwarded here; the error callback
                        // then picks the hint method by sign type.
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ActResultSigns>() {
                        @Override
                        public void onCompleted() {

                        }

                        // sign_type: 2 = 签退, 1 = 签到
                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if (getView() != null) {
                                // A sign_type other than 2 or 1 gets no callback at all. The
                                // subscription is still cleared, so a new request can be made.
                                if (paramActivitySings.sign_type == 2) {
                                    getView().handleSignOutError(mIError.getErrorHint(e));
                                }else if(paramActivitySings.sign_type == 1){
                                    getView().handleSignInError(mIError.getErrorHint(e));
                                }
                            }
                        }

                        @Override
                        public void onNext(ActResultSigns result) {
                            mSubscription = null;
                            if (getView() != null) {
                                // The same sign_type check picks between the two success
                                // callbacks.
                                if (paramActivitySings.sign_type == 2) {
                                    getView().handleSignOut(result);
                                }else if(paramActivitySings.sign_type == 1){
                                    getView().handleSignIn(result);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing keeps a pending result from reaching the detached view.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
