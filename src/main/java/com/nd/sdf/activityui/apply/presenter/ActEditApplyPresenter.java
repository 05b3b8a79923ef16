/*
 * Sends an edited application to the activity SDK operator on an io thread and reports the result
 * on the main thread to an attached IActEditApplyView. mSubscription marks a request in flight.
 * editApply ignores calls while it is set, and the callbacks clear it when the result or error
 * arrives. onViewDetach unsubscribes and clears it so nothing reaches a detached view.
 */
package com.nd.sdf.activityui.apply.presenter;

import android.util.Log;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.apply.view.IActEditApplyView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.apply.ActApplyOperator;
import com.nd.sdp.entiprise.activity.sdk.apply.IActApplyOperator;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyModule;
import com.nd.sdp.entiprise.activity.sdk.apply.model.ActApplyParamsEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Activity编辑申请
 */
public class ActEditApplyPresenter extends BasePresenter<IActEditApplyView> {

    @Inject
    public ActEditApplyPresenter(IActivityOperator pOperator, IError pIError) {
        mIError = pIError;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 编辑申请
     */
    public synchronized void editApply(final ActApplyParamsEntity params) {
        // The synchronized method and the synchronized resets in the callbacks keep the check,
        // store and clear in order, so a fast result cannot clear the flag before it is stored.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<ActApplyModule>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super ActApplyModule> pSubscriber) {
                    try {
                        ActApplyModule pPostApplyResult = mOperator.editApply(params);
                        pSubscriber.onNext(pPostApplyResult);
                        pSubscriber.onCompleted();
                    } catch (DaoException e) {
                        // Logs the exception and forwards it, so the view receives the IError hint
                        // rather than the raw exception.
                        Log.e(TAG, "editApply error, " + e);
                        pSubscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ActApplyModule>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    synchronized (ActEditApplyPresenter.this) { mSubscription = null; }
                    // With no view attached the error is dropped, but the flag is cleared first so
                    // the next editApply can run.
                    if (getView() != null) {
                        getView().handleEditApplyError(mIError.getErrorHint(e));
                    }
                }

                @Override
                public void onNext(ActApplyModule module) {
                    synchronized (ActEditApplyPresenter.this) { mSubscription = null; }
                    if (getView() != null) {
                        getView().handleEditApply(module);
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    private static final String TAG = "ActEditApplyPresenter";
    private Subscription mSubscription;
    private final IActApplyOperator mOperator = ActApplyOperator.instance();
    private final IError mIError;
}
