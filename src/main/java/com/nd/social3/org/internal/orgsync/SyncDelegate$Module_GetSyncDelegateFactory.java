/*
 * Adapts SyncDelegate.Module to Dagger's Factory interface for HttpSync. Each get asks the stored
 * module for the delegate and refuses a null result.
 */
package com.nd.social3.org.internal.orgsync;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.orgsync.httpsync.HttpSync;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncDelegate$Module_GetSyncDelegateFactory implements Factory<HttpSync> {
  private final SyncDelegate.Module module;

  public SyncDelegate$Module_GetSyncDelegateFactory(SyncDelegate.Module module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public HttpSync get() {  
    // The module method runs again on every call and builds a new SyncDelegate. A null result
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.getSyncDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static Factory<HttpSync> create(SyncDelegate.Module module) {
    return new SyncDelegate$Module_GetSyncDelegateFactory(module);
  }
}
