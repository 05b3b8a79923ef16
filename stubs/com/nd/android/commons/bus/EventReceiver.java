/*
 * Stand-in for the maker's in-process event bus (com.nd.android.commons.bus): a receiver of the events
 * posted under the names it registered for.
 */
package com.nd.android.commons.bus;

public interface EventReceiver<T> {

    void onEvent(String eventName, T data);
}
