/*
 * Adapts NdUcModule.getSessionManager to the Factory interface so a provider can call it. get
 * delegates to the module on every call and throws a NullPointerException if it returns null.
 * Caching is left to DaggerNdUcCmp's ScopedProvider.
 */
package com.nd.uc.account.internal.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NdUcModule_GetSessionManagerFactory implements Factory<SessionManager> {
  private final NdUcModule module;

  public NdUcModule_GetSessionManagerFactory(NdUcModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public SessionManager get() {
    return Preconditions.checkNotNull(
        module.getSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Used by DaggerNdUcCmp.initialize; each call creates a new factory.
   */
  public static Factory<SessionManager> create(NdUcModule module) {
    return new NdUcModule_GetSessionManagerFactory(module);
  }
}
