/*
 * Loads every activity type on an IO thread and delivers the full list to the attached view on the
 * main thread. getActivityTypeList requests pages of 30, advancing an explicit offset, until the
 * collected size reaches the server's reported count. mSubscription acts as an in-flight guard:
 * calls made during a load are ignored. The field is cleared when a result or error arrives, or
 * when the view detaches.
 */
package com.nd.sdf.activityui.presenter;

import android.util.Log;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IActivityTypeView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.type.model.ActivityType;
import com.nd.sdp.entiprise.activity.sdk.type.model.GetActivityTypeResult;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActActivityTypePresenter extends BasePresenter<IActivityTypeView> {
    private static final String TAG = "ActActivityTypePresenter";
    private final IActivityOperator mOperator;
    /**
     * Turns a load failure into the hint text shown by the view.
     */
    private final IError mIError;
    /**
     * Non-null while a load is in progress; getActivityTypeList does nothing in that state.
     */
    private Subscription mSubscription;

    @Inject
    public ActActivityTypePresenter(IActivityOperator operator, IError iError) {
        mOperator = operator;
        mIError = iError;
    }


    public void getActivityTypeList() {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        int maxCount = 30;
                        // Offset of the next page; it grows by one page size per request.
                        int start = 0;
                        ArrayList<ActivityType> arrayList = new ArrayList<>();
                        GetActivityTypeResult getActivityTypeResult = mOperator.getActivityTypes(start, maxCount, true);
                        if (null != getActivityTypeResult && null != getActivityTypeResult.getItems()) {
                            arrayList.addAll(getActivityTypeResult.getItems());
                            // 分页拉取剩余数据
                            if (getActivityTypeResult.getCount() > maxCount) {
                                while (arrayList.size() < getActivityTypeResult.getCount()) {
                                    start += maxCount;
                                    getActivityTypeResult = mOperator.getActivityTypes(start, maxCount, true);
                                    // A null page or item list ends paging early, and the items
                                    // collected so far are still emitted.
                                    if (null == getActivityTypeResult || null == getActivityTypeResult.getItems()) {
                                        break;
                                    }
                                    arrayList.addAll(getActivityTypeResult.getItems());
                                }
                            }
                        }
                        // A null or item-less first page still emits an empty list rather than an
                        // error.
                        subscriber.onNext(arrayList);
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        Log.e(TAG, "getSearchObservable error, " + e);
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Cleared before calling the view, so a retry from the error handler can start
                    // a new load.
                    mSubscription = null;
                    if (null != getView()) {
                        getView().handleActivityTypeListError(mIError.getErrorHint(e));
                    }
                }

                @Override
                public void onNext(Object result) {
                    // Cleared on delivery, so every later call fetches fresh data; no result is
                    // cached.
                    mSubscription = null;
                    if (null != getView() && null != result) {
                        // The producer only emits an ArrayList of ActivityType, which is what
                        // makes this cast hold.
                        ArrayList<ActivityType> arrayList = (ArrayList<ActivityType>) result;
                        getView().handleActivityTypeList(arrayList);
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing discards a pending result so no callback reaches a detached view;
        // resetting the field lets the next attach load again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
