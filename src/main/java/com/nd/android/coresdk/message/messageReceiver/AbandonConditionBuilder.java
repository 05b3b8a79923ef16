package com.nd.android.coresdk.message.messageReceiver;

/**
 * AbandonConditionBuilder of the IM SDK, with the members that its callers use.
 */
public class AbandonConditionBuilder {
    public static <R0> R0 getAbandonString(com.nd.android.coresdk.message.impl.IMMessage p0) { return null; }
}
