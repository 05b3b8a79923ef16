/*
 * Provider for OtherApiRepository that delegates to getOtherApiRepository on the stored module. It
 * holds no state beyond that reference.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.OtherApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiRepositoryModule_GetOtherApiRepositoryFactory implements Factory<OtherApiRepository> {
  private final ApiRepositoryModule module;

  public ApiRepositoryModule_GetOtherApiRepositoryFactory(ApiRepositoryModule module) {
    // This check is active only when assertions are enabled. Otherwise a null module fails later,
    // when get() is first called.
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public OtherApiRepository get() {
    // Each call reaches the module again, so any single shared instance depends on the caller
    // caching it. A null result raises NullPointerException.
    return Preconditions.checkNotNull(
        module.getOtherApiRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OtherApiRepository> create(ApiRepositoryModule module) {
    return new ApiRepositoryModule_GetOtherApiRepositoryFactory(module);
  }
}
