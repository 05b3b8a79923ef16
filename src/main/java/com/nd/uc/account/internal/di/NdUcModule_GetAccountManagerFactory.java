/*
 * Adapts NdUcModule.getAccountManager to the Factory interface so a provider can call it. get
 * delegates to the module on every call and fails with a NullPointerException if the module
 * returns null. Caching is left to the ScopedProvider that DaggerNdUcCmp wraps around this
 * factory.
 */
package com.nd.uc.account.internal.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NdUcModule_GetAccountManagerFactory implements Factory<AccountManager> {
  private final NdUcModule module;

  public NdUcModule_GetAccountManagerFactory(NdUcModule module) {
    // The assert only runs when assertions are enabled.
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public AccountManager get() {
    return Preconditions.checkNotNull(
        module.getAccountManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Used by DaggerNdUcCmp.initialize; each call creates a new factory.
   */
  public static Factory<AccountManager> create(NdUcModule module) {
    return new NdUcModule_GetAccountManagerFactory(module);
  }
}
