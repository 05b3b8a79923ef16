/*
 * Deletes one activity image through the operator on an IO thread and reports the outcome to the
 * attached view on the main thread. mSubscription serves as a busy flag: a delete request is
 * dropped while another is pending, and the field is cleared on success, on error, or when the
 * view detaches. A DaoException whose extra error code is ACT/IMAGE_NOT_FOUND goes to the view's
 * not-found callback, and every other failure is reported as a failed delete.
 */
package com.nd.sdf.activityui.images.presenter;

import android.util.Log;

import com.nd.ent.error.IError;
import com.nd.ent.presenter.BasePresenter;
import com.nd.sdf.activityui.images.view.IActImagePageView;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ActImagePagePresenter extends BasePresenter<IActImagePageView> {

    private static final String TAG = "ActImagePagePresenter";
    private final IActivityOperator mOperator;
    private final IError mIError;
    /**
     * Non-null while a delete is in flight; deleteActivityImage does nothing while it is set, so
     * at most one delete runs at a time.
     */
    private Subscription mSubscription;

    @Inject
    public ActImagePagePresenter(IActivityOperator mOperator, IError mIError) {
        this.mOperator = mOperator;
        this.mIError = mIError;
    }


    /**
     * Starts an asynchronous delete of the given image id. If a delete is still pending, the call
     * is dropped silently and the view gets no callback for it.
     */
    public void deleteActivityImage(final String imageId) {

        if (mSubscription == null) {

            Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {


                    // DaoException is forwarded to onError rather than swallowed, so the
                    // subscriber can inspect its extra error info and pick the callback.
                    try {
                        mOperator.deleteActivityImage(imageId);
                        subscriber.onNext(true);
                        subscriber.onCompleted();

                    } catch (DaoException e) {
                        Log.e(TAG, "deleteActivityImage error, " + e);
                        subscriber.onError(e);
                    }


                }
            });

            // The operator call runs on the IO scheduler and callbacks arrive on the main thread,
            // so the view methods may touch the UI.
            mSubscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The field is reset before the view check, so a later delete can
                            // start even when no view is attached and the error is discarded.
                            mSubscription = null;
                            if (getView() != null) {

                                boolean imageNotFound = false;

                                if (e instanceof DaoException) {

                                    DaoException daoException = (DaoException) e;
                                    ExtraErrorInfo extraErrorInfo = daoException.getExtraErrorInfo();
                                    // Only this exact code counts as an image that is already
                                    // gone. A DaoException without extra info, one with any other
                                    // code, or any other throwable falls through to the generic
                                    // failure.
                                    if (extraErrorInfo != null && extraErrorInfo.getCode().equals("ACT/IMAGE_NOT_FOUND")) {

                                        imageNotFound = true;
                                    }
                                }


                                if (imageNotFound) {
                                    getView().handleDeleteImageNotFount();
                                } else {

                                    // false marks a failed delete. A successful delete reaches the
                                    // same view method through onNext with true.
                                    getView().handleDeleteImage(false);
                                }
                            }
                        }

                        @Override
                        public void onNext(Boolean activityImage) {
                            // The emitted value is always true, because call only ever emits true,
                            // so this path reports success.
                            mSubscription = null;
                            if (getView() != null) {
                                getView().handleDeleteImage(activityImage);
                            }
                        }
                    });
        }


    }


    @Override
    public void onViewDetach() {
        super.onViewDetach();
        // Unsubscribing stops a late result from reaching a detached view, and resetting the field
        // lets a delete start again after the view is reattached.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }


}
