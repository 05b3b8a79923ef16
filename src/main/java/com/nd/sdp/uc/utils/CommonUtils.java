package com.nd.sdp.uc.utils;

import rx.Subscription;

/**
 * Small helpers shared by the UC pages.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Unsubscribes a subscription that may be null or already finished.
     */
    public static void unsubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
