package com.nd.im.friend.sdk.observer;

/**
 * Told of the changes its name says; BlackListChangedObserverAdapter answers each with nothing.
 */
public interface IBlackListChangedObserver {
    void onInited();

    void onAddBlackList(String userId);

    void onRemoveBlackList(String userId);
}
