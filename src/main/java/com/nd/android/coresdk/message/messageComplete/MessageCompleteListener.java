package com.nd.android.coresdk.message.messageComplete;

/**
 * MessageCompleteListener of the IM SDK, with the members that its callers use.
 */
public interface MessageCompleteListener {
    default void onMessageCompleteFinish() {}
}
