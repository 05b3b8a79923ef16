/*
 * RxJava operator that batches keyed requests: input goes through a PublishSubject into
 * buffer(period, maxSize), and the buffered lists go to the downstream subscriber.
 */
package com.nd.sdp.android.mixgateway.strategy;

import android.support.v4.util.Pair;

import com.nd.sdp.android.mixgateway.gateway.RequestX;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.subjects.PublishSubject;

/**
 * 默认合包：period 毫秒的时间窗内到来的请求合为一包，满 maxSize 个时提前成包。
 */
public class DefaultOperatorStrategy extends AbsOperatorStrategy {

    private final long mPeriod;
    private final int mMaxSize;

    public DefaultOperatorStrategy(long period, int maxSize) {
        mPeriod = period;
        mMaxSize = maxSize;
    }

    @Override
    public Subscriber<? super Pair<String, RequestX>> call(final Subscriber<? super List<Pair<String, RequestX>>> child) {
        final PublishSubject<Pair<String, RequestX>> subject = PublishSubject.create();
        // A batch closes after period milliseconds or at maxSize items, whichever comes first.
        // With 100 and 10, 25 requests within 30 ms give two lists of 10 at once and the last 5
        // when the window ends. The subscription is added to child, so unsubscribing downstream
        // also stops the buffer.
        child.add(subject.buffer(mPeriod, TimeUnit.MILLISECONDS, mMaxSize).subscribe(child));
        // Passing child shares its subscription list, so unsubscription reaches this subscriber
        // too; on completion the buffer emits the partial batch before completing.
        return new Subscriber<Pair<String, RequestX>>(child) {
            @Override
            public void onCompleted() {
                subject.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subject.onError(e);
            }

            @Override
            public void onNext(Pair<String, RequestX> pair) {
                subject.onNext(pair);
            }
        };
    }

}
