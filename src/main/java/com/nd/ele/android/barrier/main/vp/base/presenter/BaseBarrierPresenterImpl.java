/*
 * Base presenter that keeps the attached view and a CompositeSubscription of its requests.
 * detachView cancels every request and clears the view, and attachView replaces the composite once
 * it has been unsubscribed. The gateway getters read BarrierDataLayer on each call, so after a
 * reset they return the rebuilt APIs.
 */
package com.nd.ele.android.barrier.main.vp.base.presenter;

import com.nd.ele.android.barrier.data.service.BarrierDataLayer;
import com.nd.ele.android.barrier.data.service.api.BusinessCourseGateway;
import com.nd.ele.android.barrier.data.service.api.ExamApi;
import com.nd.ele.android.barrier.data.service.api.TrainGateway;
import com.nd.ele.android.barrier.main.vp.base.view.BaseBarrierView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view while it is attached and the presenter's subscriptions, which end when the view goes.
 */
public abstract class BaseBarrierPresenterImpl<V extends BaseBarrierView> implements BaseBarrierPresenter<V> {

    private V mView;

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void attachView(V view) {
        mView = view;
        // In RxJava 1 an unsubscribed CompositeSubscription unsubscribes anything added later at
        // once, so a re-attached presenter needs a fresh one.
        if (mSubscriptions.isUnsubscribed()) {
            mSubscriptions = new CompositeSubscription();
        }
    }

    @Override
    public void detachView() {
        mSubscriptions.unsubscribe();
        mView = null;
    }

    public V getView() {
        return mView;
    }

    protected void addSubscription(Subscription subscription) {
        mSubscriptions.add(subscription);
    }

    protected ExamApi getExamService() {
        return BarrierDataLayer.getInstance().getExamApi();
    }

    protected BusinessCourseGateway getBusinessCourseGateway() {
        return BarrierDataLayer.getInstance().getBusinessCourseGateway();
    }

    protected TrainGateway getTrainGateway() {
        return BarrierDataLayer.getInstance().getTrainGateway();
    }
}
