/*
 * Sends a diagnosis text through ExceptionSenderManager on a background scheduler, then shows a
 * success or error toast on the main thread. The uploadSubscription field is the only shared
 * state. When it is non-null and still subscribed, an upload counts as in progress, and further
 * upload calls are ignored. Both callbacks clear the field so a later upload can start. destroy
 * cancels the work before any toast appears.
 */
package com.nd.sdp.plutodiagnose.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.nd.apm.utils.RxSchedulers;
import com.nd.app.factory.zjyx.R;
import com.nd.pluto.apm.extend.strategy.ExceptionSenderManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PlutoDiagnoseUploader implements IDiagnoseUploader {

    Subscription uploadSubscription;

    @Override
    public void upload(final Context context, final String content) {
        // Empty content, or a call made while an upload is in flight, returns silently without
        // queuing anything.
        if (TextUtils.isEmpty(content)
                || (uploadSubscription != null && !uploadSubscription.isUnsubscribed())) {
            return;
        }

        uploadSubscription = Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    ExceptionSenderManager.sendImmediate(context,
                            0, "network-diagnose",
                            "network-diagnose", "network-diagnose", content, "", null);
                    // A single null item is emitted so the success action below runs.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(RxSchedulers.getMultiSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Toast.makeText(context.getApplicationContext(), R.string.apm_report_success, Toast.LENGTH_SHORT).show();
                        // Clearing the field is what marks the uploader idle again for the next
                        // upload call.
                        uploadSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Toast.makeText(context.getApplicationContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        uploadSubscription = null;
                    }
                });
    }

    @Override
    public boolean isRunning() {
        return uploadSubscription != null && !uploadSubscription.isUnsubscribed();
    }

    @Override
    public void destroy() {
        // After unsubscribe the field stays non-null, but isRunning reports false and neither
        // toast is shown.
        if (uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
    }
}
