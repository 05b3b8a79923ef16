/*
 * Fills a CacheProvider's log and cache DAO fields from the two providers given at construction,
 * reading each provider once on every injectMembers call.
 */
package com.nd.sdp.userinfoview.sdk.internal.provider;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CacheProvider_MembersInjector implements MembersInjector<CacheProvider> {
  private final Provider<ILog> getILogProvider;
  private final Provider<ICacheDao> dbDaoProvider2;

  /**
   * These null checks take effect only when Java assertions are enabled.
   */
  public CacheProvider_MembersInjector(Provider<ILog> getILogProvider, Provider<ICacheDao> dbDaoProvider2) {
    assert getILogProvider != null;
    this.getILogProvider = getILogProvider;
    assert dbDaoProvider2 != null;
    this.dbDaoProvider2 = dbDaoProvider2;
  }

  public static MembersInjector<CacheProvider> create(Provider<ILog> getILogProvider, Provider<ICacheDao> dbDaoProvider2) {
    return new CacheProvider_MembersInjector(getILogProvider, dbDaoProvider2);
  }

  @Override
  public void injectMembers(CacheProvider instance) {
    // The target is checked before either provider is called, so a null target never triggers a
    // DAO lookup.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = getILogProvider.get();
    instance.mICacheDao = dbDaoProvider2.get();
  }
}
