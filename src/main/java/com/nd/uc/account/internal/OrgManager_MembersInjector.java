/*
 * Sets OrgManager's two injected fields from providers. The constructor stores both providers,
 * create wraps the constructor, and injectMembers sets both fields at once while the static
 * helpers set one field each.
 */
package com.nd.uc.account.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.cache.CacheManager;
import com.nd.uc.account.internal.net.OrgApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrgManager_MembersInjector implements MembersInjector<OrgManager> {
  private final Provider<OrgApiRepository> mOrgApiRepositoryProvider;

  private final Provider<CacheManager> mCacheManagerProvider;

  public OrgManager_MembersInjector(
      Provider<OrgApiRepository> mOrgApiRepositoryProvider, Provider<CacheManager> mCacheManagerProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled; otherwise null
    // providers are stored and fail later on get.
    assert mOrgApiRepositoryProvider != null;
    this.mOrgApiRepositoryProvider = mOrgApiRepositoryProvider;
    assert mCacheManagerProvider != null;
    this.mCacheManagerProvider = mCacheManagerProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<OrgManager> create(
      Provider<OrgApiRepository> mOrgApiRepositoryProvider, Provider<CacheManager> mCacheManagerProvider) {
    return new OrgManager_MembersInjector(mOrgApiRepositoryProvider, mCacheManagerProvider);
  }

  @Override
  public void injectMembers(OrgManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mOrgApiRepository = mOrgApiRepositoryProvider.get();
    instance.mCacheManager = mCacheManagerProvider.get();
  }

  /**
   * Sets only this field, leaving mCacheManager untouched; no null check on instance here.
   */
  public static void injectMOrgApiRepository(
      OrgManager instance, Provider<OrgApiRepository> mOrgApiRepositoryProvider) {
    instance.mOrgApiRepository = mOrgApiRepositoryProvider.get();
  }

  public static void injectMCacheManager(
      OrgManager instance, Provider<CacheManager> mCacheManagerProvider) {
    instance.mCacheManager = mCacheManagerProvider.get();
  }
}
