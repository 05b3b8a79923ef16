package com.nd.pad.module.event;

/**
 * A listener of EventCenterT's events: gets the name and the bytes of each event it registered for.
 */
public interface EventReceiver {

    void onReceive(String eventName, byte[] args);
}
