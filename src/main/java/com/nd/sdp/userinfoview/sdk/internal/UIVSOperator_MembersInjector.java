/*
 * Fills the six dependency fields of a UIVSOperator from Dagger Provider objects. The constructor,
 * reached through create, stores one provider per field. injectMembers then calls get() on each
 * provider and writes the result straight into the operator's fields, so the providers can be
 * reused for every instance injected. The static inject methods set a single field from a given
 * provider.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UIVSOperator_MembersInjector implements MembersInjector<UIVSOperator> {
  /**
   * Each provider is asked for its value only when injectMembers or a static inject method runs,
   * not when this injector is built.
   */
  private final Provider<ILog> mILogProvider;

  private final Provider<Long> mInvalidDurationProvider;

  private final Provider<ICacheDao> mICacheDaoProvider;

  private final Provider<IProcessorManager> mIProcessorManagerProvider;

  private final Provider<INameCache> mINameCacheProvider;

  private final Provider<Context> mAppContextProvider;

  /**
   * The asserts reject null providers only when the JVM runs with assertions enabled. Otherwise a
   * null provider is stored and fails later with a NullPointerException during injection.
   */
  public UIVSOperator_MembersInjector(
      Provider<ILog> mILogProvider,
      Provider<Long> mInvalidDurationProvider,
      Provider<ICacheDao> mICacheDaoProvider,
      Provider<IProcessorManager> mIProcessorManagerProvider,
      Provider<INameCache> mINameCacheProvider,
      Provider<Context> mAppContextProvider) {  assert mILogProvider != null;
    this.mILogProvider = mILogProvider;  assert mInvalidDurationProvider != null;
    this.mInvalidDurationProvider = mInvalidDurationProvider;  assert mICacheDaoProvider != null;
    this.mICacheDaoProvider = mICacheDaoProvider;  assert mIProcessorManagerProvider != null;
    this.mIProcessorManagerProvider = mIProcessorManagerProvider;  assert mINameCacheProvider != null;
    this.mINameCacheProvider = mINameCacheProvider;  assert mAppContextProvider != null;
    this.mAppContextProvider = mAppContextProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }}

  /**
   * Returns the injector typed as the MembersInjector interface, passing the six providers to the
   * constructor unchanged and in the same order.
   */
  public static MembersInjector<UIVSOperator> create(
      Provider<ILog> mILogProvider,
      Provider<Long> mInvalidDurationProvider,
      Provider<ICacheDao> mICacheDaoProvider,
      Provider<IProcessorManager> mIProcessorManagerProvider,
      Provider<INameCache> mINameCacheProvider,
      Provider<Context> mAppContextProvider) {    return new   UIVSOperator_MembersInjector(mILogProvider, mInvalidDurationProvider, mICacheDaoProvider, mIProcessorManagerProvider, mINameCacheProvider, mAppContextProvider);}

/**
 * A null target is rejected up front with an explicit message. The providers are then resolved in
 * field order: log, invalid duration, cache DAO, processor manager, name cache, app context. A
 * provider that throws leaves the earlier fields already set.
 */
@Override
public void injectMembers(UIVSOperator instance) {  if (instance == null) {
    throw new NullPointerException("Cannot inject members into a null reference");
  }
  instance.mILog = mILogProvider.get();  instance.mInvalidDuration = mInvalidDurationProvider.get();  instance.mICacheDao = mICacheDaoProvider.get();  instance.mIProcessorManager = mIProcessorManagerProvider.get();  instance.mINameCache = mINameCacheProvider.get();  instance.mAppContext = mAppContextProvider.get();}

/**
 * Sets only mILog. The five inject methods below follow the same one-field pattern and do not
 * check instance for null.
 */
public static void injectMILog(UIVSOperator instance, Provider<ILog> mILogProvider) {  instance.mILog = mILogProvider.get();}

public static void injectMInvalidDuration(UIVSOperator instance, Provider<Long> mInvalidDurationProvider) {  instance.mInvalidDuration = mInvalidDurationProvider.get();}

public static void injectMICacheDao(UIVSOperator instance, Provider<ICacheDao> mICacheDaoProvider) {  instance.mICacheDao = mICacheDaoProvider.get();}

public static void injectMIProcessorManager(UIVSOperator instance, Provider<IProcessorManager> mIProcessorManagerProvider) {  instance.mIProcessorManager = mIProcessorManagerProvider.get();}

public static void injectMINameCache(UIVSOperator instance, Provider<INameCache> mINameCacheProvider) {  instance.mINameCache = mINameCacheProvider.get();}

public static void injectMAppContext(UIVSOperator instance, Provider<Context> mAppContextProvider) {  instance.mAppContext = mAppContextProvider.get();}
}
