/*
 * Adapts NdUcModule.getAuthenticationManager to the Factory interface so a provider can call it.
 * get calls the module each time and throws a NullPointerException with a message on a null
 * result. The single-instance behaviour comes from the ScopedProvider that DaggerNdUcCmp wraps
 * around this factory.
 */
package com.nd.uc.account.internal.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NdUcModule_GetAuthenticationManagerFactory
    implements Factory<AuthenticationManager> {
  private final NdUcModule module;

  public NdUcModule_GetAuthenticationManagerFactory(NdUcModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public AuthenticationManager get() {
    return Preconditions.checkNotNull(
        module.getAuthenticationManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Used by DaggerNdUcCmp.initialize; each call creates a new factory.
   */
  public static Factory<AuthenticationManager> create(NdUcModule module) {
    return new NdUcModule_GetAuthenticationManagerFactory(module);
  }
}
