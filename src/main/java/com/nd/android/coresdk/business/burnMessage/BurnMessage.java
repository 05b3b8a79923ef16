package com.nd.android.coresdk.business.burnMessage;

/**
 * BurnMessage of the IM SDK, with the members that its callers use.
 */
public interface BurnMessage {
    default com.nd.android.coresdk.message.interfaces.IMessage getMessage(String localMsgId) { return null; }
    default int getRemainTime(String localMsgId) { return 0; }
    default rx.Observable<Integer> getRemainTimeObservable(String localMsgId) { return null; }
    default boolean isBurning(String localMsgId) { return false; }
    default void startTiming(String localMsgId) {}
    default boolean stopTiming(String localMsgId) { return false; }
}
