/*
 * Provider for ICacheDao. Every get() asks CacheDao.Module.dbDao() again, so the module decides
 * whether the cache is shared.
 */
package com.nd.sdp.userinfoview.sdk.internal.cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the ICacheDao binding from CacheDao.Module.dbDao().
 */
public final class CacheDao$Module_DbDaoFactory implements Factory<ICacheDao> {
  private final CacheDao.Module module;

  public CacheDao$Module_DbDaoFactory(CacheDao.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ICacheDao get() {
    // A null dao throws NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.dbDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ICacheDao> create(CacheDao.Module module) {
    return new CacheDao$Module_DbDaoFactory(module);
  }
}
