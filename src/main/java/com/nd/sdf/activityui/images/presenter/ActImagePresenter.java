/*
 * Loads one page of an activity's images through the operator on an IO thread and hands the result
 * to the attached view on the main thread. An offset of zero is treated as the first page and
 * routed to handleImages or handleImagesError. Any other offset is treated as a further page and
 * goes to handleMoreImages or handleMoreImagesError. mSubscription marks a load in flight, so
 * overlapping requests are dropped, and it is cleared on result, on error, or on view detach.
 */
package com.nd.sdf.activityui.images.presenter;

import android.util.Log;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.images.view.IActImageView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActImagePresenter extends BasePresenter<IActImageView> {

    private static final String TAG = "ActImagePresenter";
    private final IActivityOperator mOperator;
    private final IError mIError;
    /**
     * Non-null while a page load is pending; getActivityImages ignores calls until it is reset.
     */
    private Subscription mSubscription;

    @Inject
    public ActImagePresenter(IActivityOperator mOperator, IError mIError) {
        this.mOperator = mOperator;
        this.mIError = mIError;
    }


    /**
     * offset, limit and orderby go to the operator unchanged, and the captured offset also selects
     * the view callbacks. For example, offset 0 leads to handleImages and offset 20 leads to
     * handleMoreImages. A call made while a load is pending is dropped, even if its arguments
     * differ.
     */
    public void getActivityImages(final String activityId, final int offset, final int limit, final String orderby) {

        if (mSubscription == null) {

            Observable<ActResultGetActImages> observable = Observable.create(new Observable.OnSubscribe<ActResultGetActImages>() {
                @Override
                public void call(Subscriber<? super ActResultGetActImages> subscriber) {


                    try {
                        ActResultGetActImages result = mOperator.getActivityImages(activityId, offset, limit, orderby);
                        subscriber.onNext(result);
                        subscriber.onCompleted();


                    } catch (DaoException e) {
                        Log.e(TAG, "getSearchObservable error, " + e);
                        // Forwarding the DaoException lets onError turn it into a hint for the
                        // view.
                        subscriber.onError(e);
                    }


                }
            });

            // The operator call runs on the IO scheduler and results are observed on the main
            // thread, where the view is updated.
            mSubscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ActResultGetActImages>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            if (getView() != null) {

                                if (offset == 0) {

                                    // Both the first-page and further-page error paths pass the
                                    // throwable through mIError.getErrorHint before it reaches the
                                    // view.
                                    getView().handleImagesError(mIError.getErrorHint(e));
                                } else {


                                    getView().handleMoreImagesError(mIError.getErrorHint(e));
                                }
                            }
                        }

                        @Override
                        public void onNext(ActResultGetActImages activityImage) {
                            // Reset before the view check, so the next request can run even when
                            // no view is attached and this result is discarded.
                            mSubscription = null;
                            if (getView() != null) {

                                if (offset == 0) {

                                    getView().handleImages(activityImage);
                                } else {

                                    getView().handleMoreImages(activityImage);
                                }
                            }
                        }
                    });
        }


    }


    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing stops a late result from reaching a detached view, and nulling the field
        // enables loading again.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }


}
