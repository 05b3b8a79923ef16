/*
 * Sets the injected fields of an IncreaseDataSync from five providers. The user id and org id
 * providers are stored as providers, so the instance reads fresh ids on each use. The helper, pool
 * and context are resolved once, with get, when injection runs. create only wraps the constructor,
 * and each static inject method sets one field in the same way.
 */
package com.nd.uc.account.internal.sync;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class IncreaseDataSync_MembersInjector implements MembersInjector<IncreaseDataSync> {
  private final Provider<Long> mUserIdProvider;
  private final Provider<Long> mOrgIdProvider;
  private final Provider<SyncHelper> mSyncHelperProvider;
  private final Provider<ThreadPoolExecutor> mThreadPoolProvider;
  private final Provider<Context> mContextProvider;

  public IncreaseDataSync_MembersInjector(
      Provider<Long> mUserIdProvider, Provider<Long> mOrgIdProvider,
      Provider<SyncHelper> mSyncHelperProvider, Provider<ThreadPoolExecutor> mThreadPoolProvider,
      Provider<Context> mContextProvider) {
    // These asserts check only when assertions are enabled. Otherwise a null provider is stored
    // and fails later, at injectMembers or at the instance's first get.
    assert mUserIdProvider != null;
    this.mUserIdProvider = mUserIdProvider;
    assert mOrgIdProvider != null;
    this.mOrgIdProvider = mOrgIdProvider;
    assert mSyncHelperProvider != null;
    this.mSyncHelperProvider = mSyncHelperProvider;
    assert mThreadPoolProvider != null;
    this.mThreadPoolProvider = mThreadPoolProvider;
    assert mContextProvider != null;
    this.mContextProvider = mContextProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<IncreaseDataSync> create(
      Provider<Long> mUserIdProvider, Provider<Long> mOrgIdProvider,
      Provider<SyncHelper> mSyncHelperProvider, Provider<ThreadPoolExecutor> mThreadPoolProvider,
      Provider<Context> mContextProvider) {
    return new IncreaseDataSync_MembersInjector(
        mUserIdProvider, mOrgIdProvider, mSyncHelperProvider, mThreadPoolProvider, mContextProvider);
  }

  @Override
  public void injectMembers(IncreaseDataSync instance) {
    // A null target throws before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
     }
    instance.mUserIdProvider = mUserIdProvider;
    instance.mOrgIdProvider = mOrgIdProvider;
    // Each injectMembers call invokes get again, so whether instances are shared depends on each
    // provider's scope.
    instance.mSyncHelper = mSyncHelperProvider.get();
    instance.mThreadPool = mThreadPoolProvider.get();
    instance.mContext = mContextProvider.get();
  }

  public static void injectMUserIdProvider(IncreaseDataSync instance,
      Provider<Long> mUserIdProvider) {
    instance.mUserIdProvider = mUserIdProvider;
  }

  public static void injectMOrgIdProvider(IncreaseDataSync instance,
      Provider<Long> mOrgIdProvider) {
    instance.mOrgIdProvider = mOrgIdProvider;
  }

  public static void injectMSyncHelper(IncreaseDataSync instance,
      Provider<SyncHelper> mSyncHelperProvider) {
    instance.mSyncHelper = mSyncHelperProvider.get();
  }

  public static void injectMThreadPool(IncreaseDataSync instance,
      Provider<ThreadPoolExecutor> mThreadPoolProvider) {
    instance.mThreadPool = mThreadPoolProvider.get();
  }

  public static void injectMContext(IncreaseDataSync instance, Provider<Context> mContextProvider) {
    instance.mContext = mContextProvider.get();
  }
}
