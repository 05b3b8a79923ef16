/*
 * Fills DbProvider's six injected fields from providers. injectMembers assigns all six fields in
 * one call, and each static inject method sets a single field. The database DAO provider is
 * wrapped in a DoubleCheckLazy instead of being resolved, so it is called only when DbProvider
 * first uses the DAO. The other five providers are resolved at injection time, which is why
 * DbProvider's constructor can use them right after inject returns.
 */
package com.nd.sdp.userinfoview.sdk.internal.provider;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.internal.database.IDbDao;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

public final class DbProvider_MembersInjector implements MembersInjector<DbProvider> {
  private final Provider<ILog> mILogProvider;

  private final Provider<IDbDao> mIDbDaoProvider;

  private final Provider<ICacheDao> mICacheDaoProvider;

  private final Provider<IProcessorManager> mIProcessorManagerProvider;

  private final Provider<INameCache> mINameCacheProvider;

  private final Provider<Context> mAppContextProvider;

  /**
   * Java asserts run only when assertions are enabled. Otherwise a null provider is not caught
   * here and fails later with a NullPointerException when injectMembers calls it.
   */
  public DbProvider_MembersInjector(Provider<ILog> mILogProvider,
      Provider<IDbDao> mIDbDaoProvider, Provider<ICacheDao> mICacheDaoProvider,
      Provider<IProcessorManager> mIProcessorManagerProvider,
      Provider<INameCache> mINameCacheProvider, Provider<Context> mAppContextProvider) {
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mIDbDaoProvider != null;
    this.mIDbDaoProvider = mIDbDaoProvider;
    assert mICacheDaoProvider != null;
    this.mICacheDaoProvider = mICacheDaoProvider;
    assert mIProcessorManagerProvider != null;
    this.mIProcessorManagerProvider = mIProcessorManagerProvider;
    assert mINameCacheProvider != null;
    this.mINameCacheProvider = mINameCacheProvider;
    assert mAppContextProvider != null;
    this.mAppContextProvider = mAppContextProvider;
  }

  /**
   * Static factory equivalent to the constructor. The arguments are distinct types, so a wrong
   * order fails to compile.
   */
  public static MembersInjector<DbProvider> create(Provider<ILog> mILogProvider,
      Provider<IDbDao> mIDbDaoProvider, Provider<ICacheDao> mICacheDaoProvider,
      Provider<IProcessorManager> mIProcessorManagerProvider,
      Provider<INameCache> mINameCacheProvider, Provider<Context> mAppContextProvider) {
    return new DbProvider_MembersInjector(mILogProvider, mIDbDaoProvider, mICacheDaoProvider,
        mIProcessorManagerProvider, mINameCacheProvider, mAppContextProvider);
  }

  @Override
  public void injectMembers(DbProvider instance) {
    // Rejects a null target before any provider is called, so no dependency is created for a
    // failed injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
    // DoubleCheckLazy calls the provider at most once, on the first get, and reuses that instance
    // for later gets, guarding the first call with double-checked locking.
    instance.mIDbDao = DoubleCheckLazy.create(mIDbDaoProvider);
    instance.mICacheDao = mICacheDaoProvider.get();
    instance.mIProcessorManager = mIProcessorManagerProvider.get();
    instance.mINameCache = mINameCacheProvider.get();
    instance.mAppContext = mAppContextProvider.get();
  }

  public static void injectMILog(DbProvider instance, Provider<ILog> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }

  public static void injectMIDbDao(DbProvider instance, Provider<IDbDao> mIDbDaoProvider) {
    // Each call creates a fresh Lazy wrapper, so an instance the previous wrapper resolved is not
    // carried over unless the provider itself returns a shared instance.
    instance.mIDbDao = DoubleCheckLazy.create(mIDbDaoProvider);
  }

  public static void injectMICacheDao(DbProvider instance, Provider<ICacheDao> mICacheDaoProvider) {
    instance.mICacheDao = mICacheDaoProvider.get();
  }

  public static void injectMIProcessorManager(DbProvider instance,
      Provider<IProcessorManager> mIProcessorManagerProvider) {
    instance.mIProcessorManager = mIProcessorManagerProvider.get();
  }

  public static void injectMINameCache(DbProvider instance,
      Provider<INameCache> mINameCacheProvider) {
    instance.mINameCache = mINameCacheProvider.get();
  }

  public static void injectMAppContext(DbProvider instance,
      Provider<Context> mAppContextProvider) {
    instance.mAppContext = mAppContextProvider.get();
  }
}
