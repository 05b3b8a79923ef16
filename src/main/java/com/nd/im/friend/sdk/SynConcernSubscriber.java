package com.nd.im.friend.sdk;

import rx.Subscriber;

/**
 * Receives the concern sync result. Every event clears friendSyner.concernSubscription so another
 * sync can start, and onNext also notifies the listener if one is set.
 */
class SynConcernSubscriber extends Subscriber<Object> {
  FriendSyner friendSyner;

  @Override
  public void onCompleted() {
    friendSyner.concernSubscription = null;
  }

  @Override
  public void onError(Throwable e) {
    friendSyner.concernSubscription = null;
  }

  @Override
  public void onNext(Object o) {
    friendSyner.concernSubscription = null;
    if (friendSyner.listener != null) {
      friendSyner.listener.onInitConcern();
    }
  }
}
