/*
 * Stands in for hy's Hermes frame lifecycle events (com.nd.hy.android.hermes.frame.lifecycle, absent from the
 * sources): the stages of an activity that its Rx subscriptions are bound to.
 */
package com.nd.hy.android.hermes.frame.lifecycle;

public enum ActivityEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
