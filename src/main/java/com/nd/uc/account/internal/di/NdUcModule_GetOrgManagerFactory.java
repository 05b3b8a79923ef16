/*
 * Adapts NdUcModule.getOrgManager to the Factory interface. get asks the module for a new
 * OrgManager on each call and throws a NullPointerException if it gets null. Caching comes from
 * DaggerNdUcCmp's ScopedProvider.
 */
package com.nd.uc.account.internal.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.OrgManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NdUcModule_GetOrgManagerFactory implements Factory<OrgManager> {
  private final NdUcModule module;

  public NdUcModule_GetOrgManagerFactory(NdUcModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public OrgManager get() {
    return Preconditions.checkNotNull(
        module.getOrgManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Used by DaggerNdUcCmp.initialize; each call creates a new factory.
   */
  public static Factory<OrgManager> create(NdUcModule module) {
    return new NdUcModule_GetOrgManagerFactory(module);
  }
}
