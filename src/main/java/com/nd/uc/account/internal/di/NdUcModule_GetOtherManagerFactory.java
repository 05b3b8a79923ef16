/*
 * Adapts NdUcModule.getOtherManager to the Factory interface. get delegates to the module on each
 * call and throws a NullPointerException on a null result. DaggerNdUcCmp's ScopedProvider turns
 * this into a single shared OtherManager.
 */
package com.nd.uc.account.internal.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.OtherManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NdUcModule_GetOtherManagerFactory implements Factory<OtherManager> {
  private final NdUcModule module;

  public NdUcModule_GetOtherManagerFactory(NdUcModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public OtherManager get() {
    return Preconditions.checkNotNull(
        module.getOtherManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Used by DaggerNdUcCmp.initialize; each call creates a new factory.
   */
  public static Factory<OtherManager> create(NdUcModule module) {
    return new NdUcModule_GetOtherManagerFactory(module);
  }
}
