/*
 * Accepts a group invitation on the network scheduler and reports the outcome to the view on the
 * main thread. The view is put into a pending state before the work starts. Success calls
 * onAcceptSuccess and failure calls onAcceptFaild, and when the stream ends the pending state is
 * cleared. mAcceptSub holds the live request, so a new accept call drops the previous request
 * before starting its own.
 */
package com.nd.module_im.group.presenter.impl;

import com.nd.module_im.group.presenter.IAcceptInvitationPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;

import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 同意邀请
 */
public class AcceptInvitationPresenter implements IAcceptInvitationPresenter {

    /**
     * Set while an accept request is in flight; both terminal callbacks reset it to null.
     */
    private Subscription mAcceptSub;
    private IView mView;

    public AcceptInvitationPresenter(IView view) {
        mView = view;
    }

    @Override
    public void accept(final String gid) {
        if (mAcceptSub != null) {
            // Once dropped, the earlier request's callbacks, including clearAcceptPending, no
            // longer reach the view; the new request's end clears the pending state instead.
            mAcceptSub.unsubscribe();
        }
        mView.acceptPending();
        mAcceptSub = Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        try {
                            _IMManager.instance.getMyGroups().acceptInvitation(gid);
                            // Emitting one null item lets onNext report success before onCompleted
                            // clears the pending state.
                            subscriber.onNext(null);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {
                        mAcceptSub = null;
                        mView.clearAcceptPending();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mAcceptSub = null;
                        mView.onAcceptFaild(e);
                        mView.clearAcceptPending();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        mView.onAcceptSuccess();
                    }
                });
    }
}
