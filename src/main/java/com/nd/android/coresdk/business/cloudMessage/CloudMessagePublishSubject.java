package com.nd.android.coresdk.business.cloudMessage;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * The IM server's answers to history requests, published as they arrive; each request waits on it for the answer of
 * its conversation.
 */
public class CloudMessagePublishSubject {
    public static final CloudMessagePublishSubject INSTANCE = new CloudMessagePublishSubject();
    private final Subject<CloudMessage.QueryHistoryResult, CloudMessage.QueryHistoryResult> mSubject =
            new SerializedSubject<>(PublishSubject.<CloudMessage.QueryHistoryResult>create());

    public Observable<CloudMessage.QueryHistoryResult> getQueryObservable() {
        return mSubject.asObservable();
    }

    public void onGetHistoryMessageResult(CloudMessage.QueryHistoryResult result) {
        mSubject.onNext(result);
    }
}
