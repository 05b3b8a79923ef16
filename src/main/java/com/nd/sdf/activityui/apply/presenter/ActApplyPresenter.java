/*
 * Runs application requests against the activity SDK operator off the main thread and reports
 * results to an attached IActApplyView. Each of the four operations wraps a blocking operator call
 * in an Observable that works on the io scheduler and delivers on the main thread. The
 * Subscription stored in mSubscription is a busy flag shared by all four, so a call made while any
 * of them is pending is dropped without a callback. The flag clears when a result or error
 * arrives, or when the view detaches and the pending request is unsubscribed.
 */
package com.nd.sdf.activityui.apply.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.apply.view.IActApplyView;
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
 * Activity申请
 */
public class ActApplyPresenter extends BasePresenter<IActApplyView> {

    @Inject
    public ActApplyPresenter(IActivityOperator pOperator, IError pIError) {
        mIError = pIError;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 申请活动、报名活动、参加活动
     */
    public synchronized void postApply(final ActApplyParamsEntity params) {
        // A non-null subscription means a request is in flight; together with the synchronized
        // method, this keeps two postApply calls from both sending.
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
                        // This blocking operator call runs on an io thread because of subscribeOn
                        // below; only DaoException is turned into onError here.
                        ActApplyModule module = mOperator.postApply(params);
                        pSubscriber.onNext(module);
                        pSubscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        pSubscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ActApplyModule>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // Nothing to do here because the busy flag is already cleared in onNext, which
                // comes first.
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The reset takes the presenter lock, so it cannot run before postApply, still
                    // holding that lock, has stored the subscription. Otherwise a finished request
                    // would stay stored and block every later call.
                    synchronized (ActApplyPresenter.this) { mSubscription = null; }
                    // A result that arrives with no view attached is discarded without any UI
                    // update.
                    if (getView() != null) {
                        getView().handlePostApplyError(mIError.getErrorHint(e));
                    }
                }

                @Override
                public void onNext(ActApplyModule module) {
                    synchronized (ActApplyPresenter.this) { mSubscription = null; }
                    if (getView() != null) {
                        getView().handlePostApply(module);
                    }
                }
            });
        }
    }

    /**
     * 编辑申请
     */
    public void editApply(final ActApplyParamsEntity params) {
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
                        ActApplyModule module = mOperator.editApply(params);
                        pSubscriber.onNext(module);
                        pSubscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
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
                    mSubscription = null;
                    if (getView() != null) {
                        getView().handlePostApplyError(mIError.getErrorHint(e));
                    }
                }

                @Override
                public void onNext(ActApplyModule module) {
                    mSubscription = null;
                    if (getView() != null) {
                        getView().handlePostApply(module);
                    }
                }
            });
        }
    }

    /**
     * 取消活动申请
     */
    public void cancelApply(final String activityId, final long uid) {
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
                        ActApplyModule module = mOperator.cancelApply(activityId, uid);
                        pSubscriber.onNext(module);
                        pSubscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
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
                    mSubscription = null;
                    if (getView() != null) {
                        getView().handleCancelApplyError(mIError.getErrorHint(e));
                    }
                }

                @Override
                public void onNext(ActApplyModule pApplyModule) {
                    mSubscription = null;
                    if (getView() != null) {
                        getView().handleCancelApply(pApplyModule);
                    }
                }
            });
        }
    }

    /**
     * 退出活动
     */
    public void quitActivity(final String activityId, final long uid) {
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
                        ActApplyModule module = mOperator.quitActivity(activityId, uid);
                        pSubscriber.onNext(module);
                        pSubscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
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
                    mSubscription = null;
                    if (getView() != null) {
                        getView().handleQuitActivityError(mIError.getErrorHint(e));
                    }
                }

                @Override
                public void onNext(ActApplyModule pApplyModule) {
                    mSubscription = null;
                    if (getView() != null) {
                        getView().handleQuitActivity(pApplyModule);
                    }
                }
            });
        }
    }

    /**
     * Unsubscribing keeps a pending result from reaching the callbacks, and clearing the field
     * lets a reattached view start a new request.
     */
    @Override
    public void onViewDetach() {
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    /**
     * Busy flag shared by postApply, editApply, cancelApply and quitActivity; null means idle.
     */
    private Subscription mSubscription;
    private final IActApplyOperator mOperator = ActApplyOperator.instance();
    /**
     * Turns any Throwable from a request into the hint string passed to the view's error handlers.
     */
    private final IError mIError;
}
