/*
 * Loads every activity tag on an IO thread and delivers the full list to the attached view on the
 * main thread. getActivityTagList fetches pages of 30 until the collected size reaches the
 * server's reported count, then emits the list once. mSubscription doubles as an in-flight guard:
 * a call made while a load is running is ignored. The field is cleared when a result or error
 * arrives, or when the view detaches.
 */
package com.nd.sdf.activityui.presenter;

import android.util.Log;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.view.mvpview.IActivityTagView;
import com.nd.sdp.entiprise.activity.sdk.ActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.tags.model.ActivityTag;
import com.nd.sdp.entiprise.activity.sdk.tags.model.GetActivityTagResult;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActActivityTagPresenter extends BasePresenter<IActivityTagView> {
    private static final String TAG = "ActActivityTagPresenter";
    private final IActivityOperator mOperator;
    /**
     * Non-null while a load is in progress; getActivityTagList does nothing in that state.
     */
    private Subscription mSubscription;
    /**
     * Turns a load failure into the hint text passed to the view.
     */
    private final IError mIError;

    @Inject
    public ActActivityTagPresenter(IActivityOperator operator, IError iError) {
        mOperator = operator;
        mIError = iError;
    }


    public void getActivityTagList() {
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        // Page size; the first request starts at offset 0 because the list is
                        // still empty.
                        int maxCount = 30;
                        ArrayList<ActivityTag> arrayList = new ArrayList<>();
                        GetActivityTagResult getActivityTagResult = mOperator.getActivityTags(arrayList.size(), maxCount, true);
                        if (null != getActivityTagResult && null != getActivityTagResult.getItems()) {
                            arrayList.addAll(getActivityTagResult.getItems());
                            // 分页拉取剩余数据
                            if (getActivityTagResult.getCount() > maxCount) {
                                while (arrayList.size() < getActivityTagResult.getCount()) {
                                    // Each next offset equals the number of items collected so
                                    // far; a null page or item list ends the loop early, and what
                                    // was gathered is still emitted.
                                    getActivityTagResult = ActivityOperator.instance().getActivityTags(arrayList.size(), maxCount, true);
                                    if (null == getActivityTagResult || null == getActivityTagResult.getItems()) {
                                        break;
                                    }
                                    arrayList.addAll(getActivityTagResult.getItems());
                                }
                            }
                        }
                        // A null or item-less first page still emits an empty list, so the view
                        // sees an empty result rather than an error.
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
                    // Cleared before notifying the view, so a new load can be started from the
                    // error callback.
                    mSubscription = null;
                    if (null != getView()) {
                        getView().handleActivityTagListError(mIError.getErrorHint(e));
                    }
                }

                @Override
                public void onNext(Object result) {
                    // Cleared on delivery, so the next getActivityTagList call fetches again;
                    // nothing is cached.
                    mSubscription = null;
                    if (null != getView() && null != result) {
                        // The producer only emits an ArrayList of ActivityTag, which is what makes
                        // this cast hold.
                        ArrayList<ActivityTag> arrayList = (ArrayList<ActivityTag>) result;
                        getView().handleActivityTagList(arrayList);
                    }
                }
            });
        }
    }

    @Override
    public void onViewDetach() {
        // Unsubscribing drops a pending result, so a detached view gets no callback; clearing the
        // field lets a later attach load again.
        super.onViewDetach();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
