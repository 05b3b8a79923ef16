/*
 * Fills the injected fields of a NetProvider from six javax.inject Providers. The constructor or
 * create stores the providers, and injectMembers reads each of them on every call and assigns the
 * fields directly, which is why those fields are package-visible. The database dao alone is
 * wrapped in a DoubleCheckLazy, so its provider is queried only on the first get() and that result
 * is then kept for that NetProvider. The static inject methods set one field each, following the
 * same rules.
 */
package com.nd.sdp.userinfoview.sdk.internal.provider;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.internal.database.IDbDao;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

public final class NetProvider_MembersInjector implements MembersInjector<NetProvider> {
  private final Provider<ILog> mILogProvider;

  private final Provider<IDbDao> mIDbDaoProvider;

  private final Provider<ICacheDao> mICacheDaoProvider;

  private final Provider<IProcessorManager> mIProcessorManagerProvider;

  private final Provider<INameCache> mINameCacheProvider;

  private final Provider<Context> mAppContextProvider;

  public NetProvider_MembersInjector(
      Provider<ILog> mILogProvider,
      Provider<IDbDao> mIDbDaoProvider,
      Provider<ICacheDao> mICacheDaoProvider,
      Provider<IProcessorManager> mIProcessorManagerProvider,
      Provider<INameCache> mINameCacheProvider,
      Provider<Context> mAppContextProvider) {  
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // fails later, at get().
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
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<NetProvider> create(
      Provider<ILog> mILogProvider,
      Provider<IDbDao> mIDbDaoProvider,
      Provider<ICacheDao> mICacheDaoProvider,
      Provider<IProcessorManager> mIProcessorManagerProvider,
      Provider<INameCache> mINameCacheProvider,
      Provider<Context> mAppContextProvider) {  
      return new NetProvider_MembersInjector(
      mILogProvider, mIDbDaoProvider, mICacheDaoProvider, mIProcessorManagerProvider, mINameCacheProvider, mAppContextProvider);
  }

  @Override
  public void injectMembers(NetProvider instance) {
    // Rejects null explicitly so that no provider is queried for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Eager fields take whatever the providers return at this moment; an instance that is already
    // injected does not see later values.
    instance.mILog = mILogProvider.get();
    // Not resolved here: each injection builds a new lazy holder, so every NetProvider triggers
    // its own first lookup.
    instance.mIDbDao = DoubleCheckLazy.create(mIDbDaoProvider);
    instance.mICacheDao = mICacheDaoProvider.get();
    instance.mIProcessorManager = mIProcessorManagerProvider.get();
    instance.mINameCache = mINameCacheProvider.get();
    instance.mAppContext = mAppContextProvider.get();
  }

  /**
   * Each static helper sets one field the same way injectMembers does, for callers that inject a
   * single member.
   */
  public static void injectMILog(NetProvider instance, Provider<ILog> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }

  public static void injectMIDbDao(NetProvider instance, Provider<IDbDao> mIDbDaoProvider) {
    instance.mIDbDao = DoubleCheckLazy.create(mIDbDaoProvider);
  }

  public static void injectMICacheDao(NetProvider instance, Provider<ICacheDao> mICacheDaoProvider) {
    instance.mICacheDao = mICacheDaoProvider.get();
  }

  public static void injectMIProcessorManager(NetProvider instance, Provider<IProcessorManager> mIProcessorManagerProvider) {
    instance.mIProcessorManager = mIProcessorManagerProvider.get();
  }

  public static void injectMINameCache(NetProvider instance, Provider<INameCache> mINameCacheProvider) {
    instance.mINameCache = mINameCacheProvider.get();
  }

  public static void injectMAppContext(NetProvider instance, Provider<Context> mAppContextProvider) {
    instance.mAppContext = mAppContextProvider.get();
  }
}
