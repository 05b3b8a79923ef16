/*
 * Provider for CacheManager that delegates to getCacheManager on the CacheModule supplied at
 * construction.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.cache.CacheManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheModule_GetCacheManagerFactory implements Factory<CacheManager> {
  private final CacheModule module;

  public CacheModule_GetCacheManagerFactory(CacheModule module) {
    // This is checked only with assertions enabled. Otherwise a null module surfaces as a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public CacheManager get() {
    // Each call goes back to the module, which builds a new CacheManager. A null from the module
    // is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        module.getCacheManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CacheManager> create(CacheModule module) {
    return new CacheModule_GetCacheManagerFactory(module);
  }
}
