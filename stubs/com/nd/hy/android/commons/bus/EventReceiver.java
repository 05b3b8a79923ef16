/*
 * Stand-in for the maker's common event bus (com.nd.hy.android.commons.bus): a receiver of the events
 * posted under the names it registered for.
 */
package com.nd.hy.android.commons.bus;

public interface EventReceiver<T> {

    void onEvent(String eventName, T data);
}
