/*
 * Runs two activity-SDK calls off the main thread and reports their results to an attached
 * issue-activity view: one posts a new activity and one fetches an activity model. Both requests
 * share one subscription field, so only one can be in flight at a time, and a call made while
 * another is pending is ignored. Each request runs on the IO scheduler, delivers its result on the
 * Android main thread, and clears the shared field on success or failure. Detaching the view
 * cancels any pending request, so no callback runs after the view has left.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.issue.IIssueActivityView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.sdp.entiprise.activity.sdk.models.entity.ActivityModel;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActIssueActivityPresenter extends BasePresenter<IIssueActivityView> {
    /**
     * Pending request shared by postActivity and getActivityModel. Null means idle, and a new
     * request can start only while it is null.
     */
    private Subscription mSubscription;
    private final IActivityOperator mOperator;
    private final IError mIError;

    /**
     * Both collaborators come from the injector. The error helper turns a thrown exception into a
     * hint string the view can show.
     */
    @Inject
    public ActIssueActivityPresenter(IActivityOperator operator, IError iError){
        mOperator = operator;
        mIError = iError;
    }

    /**
     * Adds an activity under the given scope id and type through the operator. On success the view
     * receives the module the operator returns, not the one passed in.
     */
    public void postActivity(final String scopeId, final String scopeType, final ActivityModule module) {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<ActivityModule>() {
                @Override
                public void call(Subscriber<? super ActivityModule> subscriber) {
                    try {
                        // Blocking SDK call run on the IO thread. Only DaoException is caught
                        // here, so a DaoException is what reaches onError below.
                        ActivityModule result = mOperator.addActivity(scopeId,scopeType,module);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ActivityModule>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The field is cleared before the view check, so a later call can start a new
                    // request even if the view has already detached.
                    mSubscription = null;
                    // The view may be gone by the time the result arrives. In that case the
                    // request still completes and only the callback is skipped.
                    if (getView() == null) {
                        return;
                    }
                    getView().postActFailCallback(mIError.getErrorHint(e));
                }

                @Override
                public void onNext(ActivityModule result) {
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    getView().postActSuccessCallback(result);
                }
            });
        }
    }

    /**
     * Fetches the activity model using the same single-flight flow as postActivity: background
     * work, main-thread delivery, and the model-specific success and failure callbacks.
     */
    public void getActivityModel() {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<ActivityModel>() {
                @Override
                public void call(Subscriber<? super ActivityModel> subscriber) {
                    try {
                        ActivityModel result = mOperator.getActivityModel();
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ActivityModel>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    getView().getActivityModelFailCallback(mIError.getErrorHint(e));
                }

                @Override
                public void onNext(ActivityModel result) {
                    mSubscription = null;
                    if (getView() == null) {
                        return;
                    }
                    getView().getActivityModelCallback(result);
                }
            });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing drops any result still on its way. Resetting the field lets a reattached
        // view start a new request.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
