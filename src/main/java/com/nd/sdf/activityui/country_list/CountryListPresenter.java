/*
 * Loads the area nations from the injected operator on an IO thread and delivers them to the
 * attached view on the main thread. mSubscription marks a load in flight. getAreasNations starts a
 * load only while it is null, and both callbacks clear it. onViewDetach unsubscribes and clears
 * it, so no callback reaches a screen that has gone. If no view is attached when a result or error
 * arrives, it is dropped.
 */
package com.nd.sdf.activityui.country_list;

import android.util.Log;

import com.nd.ent.presenter.BasePresenter;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.area.tree.AreaTreeNode;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CountryListPresenter extends BasePresenter<CountryListMVPView> {
    private static final String TAG = "CountryListPresenter";
    private final IActivityOperator mOperator;
    /**
     * Non-null only while a load is running; acts as the guard against starting a second one.
     */
    private Subscription mSubscription;

    @Inject
    CountryListPresenter(
            IActivityOperator pOperator) {
        mOperator = pOperator;
    }

    void getAreasNations() {
        // A call made while a load is running does nothing; the load already running serves it.
        if (mSubscription == null) {
            mSubscription = Observable.create(new Observable.OnSubscribe<ArrayList<AreaTreeNode>>() {
                @Override
                public void call(Subscriber<? super ArrayList<AreaTreeNode>> pSubscriber) {
                    try {
                        // Blocking call; it runs on the IO scheduler because of subscribeOn below.
                        ArrayList<AreaTreeNode> areasNations = mOperator.getAreasNations();
                        pSubscriber.onNext(areasNations);
                        pSubscriber.onCompleted();
                    } catch (DaoException pE) {
                        Log.e(TAG, pE.getMessage(), pE);
                        // A DaoException is logged and then passed down as onError, which ends up
                        // in the error callback below.
                        pSubscriber.onError(pE);
                    }
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<List<AreaTreeNode>>() {
                        @Override
                        public void call(List<AreaTreeNode> pAreaTreeNode) {
                            // Cleared first so a later getAreasNations call can load again.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().showCountries(pAreaTreeNode);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable pThrowable) {
                            mSubscription = null;
                            if (getView() != null) {
                                getView().showError(pThrowable);
                            }
                        }
                    });
        }
    }

    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Only an active subscription is cancelled; clearing the field lets a later attach load
        // again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }


}
