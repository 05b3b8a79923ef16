/*
 * Loads the users who praised an album and pushes each result to the view. Both requests wrap a
 * PraiseOperator call in an RxJava Observable, pass it through RxUtil's scheduler transformer and
 * subscribe. A result goes to refreshMoreAdmirers, and a ResourceException ends the stream and
 * becomes a toast. Every subscription is stored in one CompositeSubscription, which onDestroy
 * clears and then unsubscribes, so pending requests are cut off only when onDestroy is called.
 */
package com.nd.module_cloudalbum.ui.presenter.impl;

import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.album.PraiseOperator;
import com.nd.module_cloudalbum.sdk.model.result.ResultGetPraise;
import com.nd.module_cloudalbum.ui.presenter.CloudalbumAllAdmirersListPresenter;
import com.nd.module_cloudalbum.ui.util.ExceptionUtils;
import com.nd.module_cloudalbum.ui.util.RxUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class CloudalbumAllAdmirersListPresenterImpl implements CloudalbumAllAdmirersListPresenter {
    /**
     * Page size passed on by refreshAdmirersData; the first load through getFirstPraises takes no
     * size argument.
     */
    public static final int MORE_ITEM_SHOW = 20;
    private final View mView;

    public CloudalbumAllAdmirersListPresenterImpl(View view) {
        mView = view;
        // The field has no initializer, so the value handed to RxUtil here is null; every later
        // add and onDestroy rely on this call leaving a non-null composite.
        mCompositeSubscription = RxUtil.getNewCompositeSubIfUnsubscribed(mCompositeSubscription);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void getAllAdmirersData(final String albumId) {
        // Uses raw OnSubscribe and Subscriber types, so call and onNext receive Object and cast
        // it; the casts hold because the only value ever emitted is a ResultGetPraise.
        Subscription subscription = Observable.create(new Observable.OnSubscribe() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Object o) {
                fetchAdmirers((Subscriber) o);
            }

            public void fetchAdmirers(Subscriber<? super ResultGetPraise> subscriber) {
                try {
                    // Reads the album owner from the view inside call, at subscription time,
                    // instead of capturing it as a parameter.
                    subscriber.onNext(PraiseOperator.getFirstPraises(albumId,mView.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.e("CloudalbumAllAdmirersL", "Exception: " , e);
                    subscriber.onError(e);
                }

            }
        }).compose(RxUtil.<ResultGetPraise>applySchedulers()).subscribe(new Subscriber() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                String errorHint = ExceptionUtils.getExceptionMessage(throwable, R.string
                        .cloudalbum_portrait_love_failed);
                mView.toast(errorHint);
            }

            @Override
            public void onNext(Object o) {
                handleAdmirers((ResultGetPraise) o);
            }

            public void handleAdmirers(ResultGetPraise result) {
                // Sends the first page and later pages to the same view method, so the view cannot
                // tell them apart from the call alone.
                mView.refreshMoreAdmirers(result);
            }
        });

        // Adding the subscription lets onDestroy cancel it; once the composite has been
        // unsubscribed, RxJava unsubscribes any newly added subscription immediately.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void refreshAdmirersData(final String albumId, final int page) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Object o) {
                fetchAdmirers((Subscriber) o);
            }

            public void fetchAdmirers(Subscriber<? super ResultGetPraise> subscriber) {
                try {
                    // Passes page and MORE_ITEM_SHOW straight through, so page numbering follows
                    // whatever PraiseOperator expects; each call asks for 20 items.
                    subscriber.onNext(PraiseOperator.getPraiseResult(albumId, page, MORE_ITEM_SHOW,mView.getAlbumOwner()));
                } catch (ResourceException e) {
                    Log.e("CloudalbumAllAdmirersL", "Exception: " , e);
                    subscriber.onError(e);
                }

            }
        }).compose(RxUtil.<ResultGetPraise>applySchedulers()).subscribe(new Subscriber() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // The message is shown to the user so a failed page load gives feedback.
                String errorHint = ExceptionUtils.getExceptionMessage
                        (throwable,
                        R.string.cloudalbum_portrait_love_failed);
                mView.toast(errorHint);

            }

            @Override
            public void onNext(Object o) {
                handleAdmirers((ResultGetPraise) o);
            }

            public void handleAdmirers(ResultGetPraise result) {

                mView.refreshMoreAdmirers(result);

            }
        });

        mCompositeSubscription.add(subscription);

    }

    @Override
    public void onDestroy() {
        // clear unsubscribes and drops the held subscriptions, and the following unsubscribe also
        // marks the composite itself as unsubscribed, so it cannot be reused afterwards.
        if( mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.clear();
        }

        mCompositeSubscription.unsubscribe();

    }
    /**
     * Shared by both request methods and onDestroy; it is set in the constructor and never
     * replaced.
     */
    private CompositeSubscription mCompositeSubscription;
}
