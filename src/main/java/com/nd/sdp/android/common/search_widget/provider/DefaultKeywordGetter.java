/*
 * Supplies a default search keyword and its description from an IDefaultKeywordProvider as
 * Observables, caching each non-empty result in a field so later calls reuse it. With no provider,
 * both methods return an Observable that completes without emitting. The provider is queried only
 * when the returned Observable is subscribed, on the subscriber's thread. The two values are
 * fetched and cached independently.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;
import android.text.TextUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class DefaultKeywordGetter {

    private IDefaultKeywordProvider mProvider;
    private String mKeyword;

    private String mDescription;

    public DefaultKeywordGetter(IDefaultKeywordProvider provider) {
        mProvider = provider;
    }

    public Observable<String> getKeyword(Context context) {
        Observable<String> getKeywordObservable = Observable.empty();

        if (null == mProvider) {
            // nothing to do
        } else if (!TextUtils.isEmpty(mKeyword)) {
            getKeywordObservable = Observable.just(mKeyword);
        } else {
            // The deferred call receives the application context rather than the passed one.
            final Context applicationContext = context.getApplicationContext();
            getKeywordObservable = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    try {
                        // A thrown exception is printed and sent to the subscriber as onError.
                        String keyword = mProvider.getKeyword(applicationContext);
                        subscriber.onNext(keyword);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }

                    subscriber.onCompleted();
                }
            }).flatMap(new Func1<String, Observable<String>>() {
                @Override
                public Observable<String> call(String keyword) {
                    // Caching happens as a side effect when the value passes through. Subscribing
                    // again to the same returned Observable queries the provider again, because
                    // the field is checked only when getKeyword is called.
                    mKeyword = keyword;
                    return Observable.just(mKeyword);
                }
            });
        }

        return getKeywordObservable;
    }

    public Observable<String> getKeywordDescription(Context context) {
        Observable<String> descriptionObservable = Observable.empty();

        if (null == mProvider) {
            // nothing to do
        } else if (!TextUtils.isEmpty(mDescription)) {
            descriptionObservable = Observable.just(mDescription);
        } else {
            final Context applicationContext = context.getApplicationContext();

            descriptionObservable = Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {

                    try {
                        String description =
                                mProvider.getKeywordDescription(applicationContext);
                        subscriber.onNext(description);
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }

                    subscriber.onCompleted();
                }
            }).flatMap(new Func1<String, Observable<String>>() {
                @Override
                public Observable<String> call(String description) {
                    mDescription = description;
                    return Observable.just(mDescription);
                }
            });

        }

        return descriptionObservable;
    }
}
