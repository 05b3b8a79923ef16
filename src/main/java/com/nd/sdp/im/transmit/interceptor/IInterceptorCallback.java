package com.nd.sdp.im.transmit.interceptor;

/**
 * Told of the user's answer to a transfer that was held back (e.g. a large file on a mobile
 * network): go on with it, or not.
 */
public interface IInterceptorCallback {
    void onContinue();

    /** The user cancelled the transfer; by default nothing is done. */
    default void onCancel() {
    }
}
