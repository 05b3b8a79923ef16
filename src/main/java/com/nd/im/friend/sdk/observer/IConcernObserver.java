package com.nd.im.friend.sdk.observer;

import com.nd.im.friend.sdk.concern.model.Concern;

/**
 * Told of the changes its name says; ConcernObserverAdapter answers each with nothing.
 */
public interface IConcernObserver {
    void onInitConcern();

    void onAddConcern(Concern concern);

    void onDeleteConcern(String uid);
}
