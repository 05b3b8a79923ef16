// Stand-in for SimpleSubscriber of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.common.rx;

/**
 * SimpleSubscriber of the IM SDK, with the members that its callers use.
 */
public class SimpleSubscriber<T> {
    public void onError(Throwable e) {}
    public void onNext(Integer number) {}
    public void onNext(Void aVoid) {}
    public void onNext(java.util.List<nd.sdp.android.im.sdk.group.GroupMember> addedMembers) {}
}
