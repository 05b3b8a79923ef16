package com.nd.sdp.courseware.exercisemaster.presenter;

import android.app.Activity;

import com.nd.sdp.courseware.exercisemaster.model.ActivityKey;

/**
 * The host of the exercise player's native helpers (ISubPresenter): its activity and the request codes it gives
 * them, the player events (by name) and activity results (by request code) it hands on to them, and the events
 * they send back to the player page.
 */
public interface IParentPresenter {

    Activity getActivity();

    /** The request code set for the kind of activity, or a negative number for the helper's own default. */
    int getActivityCode(ActivityKey key);

    void registerPlayerProcessor(String eventName, IPlayerEventProcessor processor);

    void unRegisterPlayerProcessor(String eventName, IPlayerEventProcessor processor);

    void registerActivityResultProcessor(int requestCode, IActivityResultProcessor processor);

    void unRegisterActivityResultProcessor(IActivityResultProcessor processor);

    void addSubPresenter(ISubPresenter subPresenter);

    void removeSubPresenter(ISubPresenter subPresenter);

    void triggerEvent(String eventName, String eventData);
}
