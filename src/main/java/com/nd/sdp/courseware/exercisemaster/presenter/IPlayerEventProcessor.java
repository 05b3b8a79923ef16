package com.nd.sdp.courseware.exercisemaster.presenter;

/**
 * Handles an event of the player page that it registered for (IParentPresenter.registerPlayerProcessor); the data
 * is the event's JSON.
 */
public interface IPlayerEventProcessor {

    boolean playerCall(String eventName, String eventData);
}
