/*
 * Builds the injector that gives an OrgManager an OrgApiRepository and a CacheManager. The
 * repository is fetched from a required ApiRepositoryCmp on every injection. The CacheManager
 * comes from CacheModule through ScopedProvider, so one component hands the same CacheManager to
 * every OrgManager it injects.
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.OrgManager;
import com.nd.uc.account.internal.OrgManager_MembersInjector;
import com.nd.uc.account.internal.cache.CacheManager;
import com.nd.uc.account.internal.di.module.CacheModule;
import com.nd.uc.account.internal.di.module.CacheModule_GetCacheManagerFactory;
import com.nd.uc.account.internal.net.OrgApiRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerOrgCmp implements OrgCmp {
  private Provider<OrgApiRepository> getOrgApiRepositoryProvider;

  private Provider<CacheManager> getCacheManagerProvider;

  private MembersInjector<OrgManager> orgManagerMembersInjector;

  private DaggerOrgCmp(Builder builder) {
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Nothing is cached here: each get calls getOrgApiRepository on the ApiRepositoryCmp. A null
    // return throws NullPointerException with the message shown.
    this.getOrgApiRepositoryProvider =
        new Factory<OrgApiRepository>() {
          private final ApiRepositoryCmp apiRepositoryCmp = builder.apiRepositoryCmp;

          {
            if (Boolean.FALSE) {
              System.out.println(Hack.class);
            }
          }

          @Override
          public OrgApiRepository get() {
            return Preconditions.checkNotNull(
                apiRepositoryCmp.getOrgApiRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Cached per component: the first get creates the CacheManager from builder.cacheModule, and
    // later gets return that same object.
    this.getCacheManagerProvider =
        ScopedProvider.create(CacheModule_GetCacheManagerFactory.create(builder.cacheModule));

    this.orgManagerMembersInjector =
        OrgManager_MembersInjector.create(getOrgApiRepositoryProvider, getCacheManagerProvider);
  }

  @Override
  public void inject(OrgManager orgManager) {
    orgManagerMembersInjector.injectMembers(orgManager);
  }

  public static final class Builder {
    private CacheModule cacheModule;

    private ApiRepositoryCmp apiRepositoryCmp;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * CacheModule defaults to a new instance, but ApiRepositoryCmp has no default. Building
     * without it throws IllegalStateException naming ApiRepositoryCmp.
     */
    public OrgCmp build() {
      if (cacheModule == null) {
        this.cacheModule = new CacheModule();
      }
      if (apiRepositoryCmp == null) {
        throw new IllegalStateException(
            ApiRepositoryCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrgCmp(this);
    }

    public Builder cacheModule(CacheModule cacheModule) {
      this.cacheModule = Preconditions.checkNotNull(cacheModule);
      return this;
    }

    /**
     * Null is rejected at once with NullPointerException. A later call replaces the earlier
     * component.
     */
    public Builder apiRepositoryCmp(ApiRepositoryCmp apiRepositoryCmp) {
      this.apiRepositoryCmp = Preconditions.checkNotNull(apiRepositoryCmp);
      return this;
    }
  }
}
