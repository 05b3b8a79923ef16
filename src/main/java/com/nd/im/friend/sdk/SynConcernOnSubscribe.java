package com.nd.im.friend.sdk;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.im.friend.sdk.baseSupplier.FriendConfig;
import com.nd.sdp.android.proxylayer.ProxyException;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs the concern sync for friendSyner. With no saved revision it calls initConcern and saves the
 * fetched concernRev. With an older revision it syncs incrementally and saves the revision
 * returned. When the saved revision is equal or newer, it returns without emitting. A 409
 * ProxyException forces a full init saved at the fetched revision, and other failures go to
 * onError. friendSyner, its synRevison and its concernModule must be non-null before call runs.
 */
class SynConcernOnSubscribe implements Observable.OnSubscribe<Object> {
  FriendSyner friendSyner;

  @Override
  public void call(Subscriber<? super Object> subscriber) {
    try {
      long synConcernRev = FriendConfig.getSynConcernRev();
      long concernRev = friendSyner.synRevison.concernRev;
      if (synConcernRev == -1L) {
        friendSyner.concernModule.initConcern();
      } else {
        if (synConcernRev >= concernRev) {
          return;
        }
        concernRev = friendSyner.concernModule.synConcern(synConcernRev);
      }
      FriendConfig.saveSynConcernRev(concernRev);
      subscriber.onNext(null);
      return;
    }
    catch (ProxyException e)
    {
      ThrowableExtension.printStackTrace(e);
      if (e.getCode() == 409) {
        try
        {
          friendSyner.concernModule.initConcern();
          FriendConfig.saveSynConcernRev(friendSyner.synRevison.concernRev);
          subscriber.onNext(null);
          return;
        }
        catch (Exception e1)
        {
          subscriber.onError(e1);
          ThrowableExtension.printStackTrace(e1);
          return;
        }
      }
      subscriber.onError(e);
      return;
    }
    catch (Exception e)
    {
      ThrowableExtension.printStackTrace(e);
      subscriber.onError(e);
      return;
    }
    finally
    {
      // Runs after every return, including the up-to-date one, so the subscriber always receives
      // onCompleted.
      subscriber.onCompleted();
    }
  }
}
