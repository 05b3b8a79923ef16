package com.nd.android.coresdk.business.cloudMessage;

/**
 * CloudMessagePublishSubject of the IM SDK, with the members that its callers use.
 */
public class CloudMessagePublishSubject {
    public static final CloudMessagePublishSubject INSTANCE = new CloudMessagePublishSubject();
    public rx.Observable getQueryObservable() { return null; }
    public void onGetHistoryMessageResult(java.lang.Object p0) {}
}
