/*
 * Implements CommonCmp by wiring eleven providers from four modules and the NdUcCmp dependency.
 * Each getter reads one provider. Only SharedPreferencesUtil and HttpSecurityHelper are cached per
 * component; every other value is recomputed by its module method on each call. User and org ids
 * are derived through an AuthenticationManager, and the fixed time through an OtherManager; both
 * are fetched from NdUcCmp at request time. The Builder requires CommonParamsModule, ContextModule
 * and NdUcCmp, and fills the other three modules with defaults.
 */
package com.nd.uc.account.internal.di.cmp;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.uc.account.internal.AuthenticationManager;
import com.nd.uc.account.internal.HttpSecurityHelper;
import com.nd.uc.account.internal.OtherManager;
import com.nd.uc.account.internal.bean.entity.ConfigurationParams;
import com.nd.uc.account.internal.di.NdUcCmp;
import com.nd.uc.account.internal.di.module.CommonParamsModule;
import com.nd.uc.account.internal.di.module.CommonParamsModule_GetAccountTypeFactory;
import com.nd.uc.account.internal.di.module.CommonParamsModule_GetAppIdFactory;
import com.nd.uc.account.internal.di.module.CommonParamsModule_GetCurrentOrgIdFactory;
import com.nd.uc.account.internal.di.module.CommonParamsModule_GetCurrentUserIdFactory;
import com.nd.uc.account.internal.di.module.CommonParamsModule_ParamsFactory;
import com.nd.uc.account.internal.di.module.ContextModule;
import com.nd.uc.account.internal.di.module.ContextModule_GetContextFactory;
import com.nd.uc.account.internal.di.module.HttpSecurityModule;
import com.nd.uc.account.internal.di.module.HttpSecurityModule_HttpSecurityHelperFactory;
import com.nd.uc.account.internal.di.module.SharedPreferencesModule;
import com.nd.uc.account.internal.di.module.SharedPreferencesModule_GetSharedPreferencesFactory;
import com.nd.uc.account.internal.di.module.TimeModule;
import com.nd.uc.account.internal.di.module.TimeModule_GetFixedTimeFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerCommonCmp implements CommonCmp {
  /**
   * Providers without a ScopedProvider wrapper cache nothing: each get() re-runs the backing
   * module method.
   */
  private Provider<String> getAppIdProvider;
  private Provider<String> getAccountTypeProvider;
  private Provider<Context> getContextProvider;
  private Provider<SharedPreferencesUtil> getSharedPreferencesProvider;
  private Provider<AuthenticationManager> getAuthenticationManagerProvider;
  private Provider<Long> getCurrentUserIdProvider;
  private Provider<Long> getCurrentOrgIdProvider;
  private Provider<OtherManager> getOtherManagerProvider;
  private Provider<Long> getFixedTimeProvider;
  private Provider<HttpSecurityHelper> httpSecurityHelperProvider;
  private Provider<ConfigurationParams> paramsProvider;

  private DaggerCommonCmp(Builder builder) {
    assert builder != null;
    initialize(builder);
    // Never runs; only references Hack.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // App id, account type and configuration params are all served by the same commonParamsModule
    // instance, so they reflect whatever state that object holds at call time.
    this.getAppIdProvider =
        CommonParamsModule_GetAppIdFactory.create(builder.commonParamsModule);
    this.getAccountTypeProvider =
        CommonParamsModule_GetAccountTypeFactory.create(builder.commonParamsModule);
    // Assigned before the shared-preferences provider because that factory is given this provider
    // reference; swapping the two lines would pass null.
    this.getContextProvider = ContextModule_GetContextFactory.create(builder.contextModule);
    // Scoped: the first getSharedPreferencesUtil() call passes a Context from the provider into
    // the module method, and that util is reused for the life of this component.
    this.getSharedPreferencesProvider =
        ScopedProvider.create(
            SharedPreferencesModule_GetSharedPreferencesFactory.create(
                builder.sharedPreferencesModule, getContextProvider));
    // Adapter that asks ndUcCmp for the AuthenticationManager on every get() and throws
    // NullPointerException on null; it must exist before the user-id and org-id factories that
    // consume it.
    this.getAuthenticationManagerProvider =
        new Factory<AuthenticationManager>() {
          private final NdUcCmp ndUcCmp = builder.ndUcCmp;

          {
            if (Boolean.FALSE) {
              System.out.println(Hack.class);
            }
          }

          @Override
          public AuthenticationManager get() {
            AuthenticationManager provided = ndUcCmp.getAuthenticationManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Not scoped, so each getUserId() or getOrgId() call runs the module method again with a
    // freshly requested AuthenticationManager instead of a value captured at build time.
    this.getCurrentUserIdProvider =
        CommonParamsModule_GetCurrentUserIdFactory.create(
            builder.commonParamsModule, getAuthenticationManagerProvider);
    this.getCurrentOrgIdProvider =
        CommonParamsModule_GetCurrentOrgIdFactory.create(
            builder.commonParamsModule, getAuthenticationManagerProvider);
    // Same pattern as the AuthenticationManager adapter, feeding the fixed-time factory below; it
    // must be assigned before that factory is created.
    this.getOtherManagerProvider =
        new Factory<OtherManager>() {
          private final NdUcCmp ndUcCmp = builder.ndUcCmp;

          {
            if (Boolean.FALSE) {
              System.out.println(Hack.class);
            }
          }

          @Override
          public OtherManager get() {
            OtherManager provided = ndUcCmp.getOtherManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Recomputed on every getFixedTime() call from the module and the current OtherManager.
    this.getFixedTimeProvider =
        TimeModule_GetFixedTimeFactory.create(builder.timeModule, getOtherManagerProvider);
    // Scoped: one HttpSecurityHelper per component, made on first request from httpSecurityModule
    // alone.
    this.httpSecurityHelperProvider =
        ScopedProvider.create(
            HttpSecurityModule_HttpSecurityHelperFactory.create(
                builder.httpSecurityModule));
    this.paramsProvider =
        CommonParamsModule_ParamsFactory.create(builder.commonParamsModule);
  }

  @Override
  public String getAppId() {
    return getAppIdProvider.get();
  }

  @Override
  public String getAccountType() {
    return getAccountTypeProvider.get();
  }

  @Override
  public Context getContext() {
    return getContextProvider.get();
  }

  @Override
  public SharedPreferencesUtil getSharedPreferencesUtil() {
    return getSharedPreferencesProvider.get();
  }

  @Override
  public long getUserId() {
    // The provider yields a Long that is auto-unboxed here to the long return type; the same holds
    // for getOrgId and getFixedTime.
    return getCurrentUserIdProvider.get();
  }

  @Override
  public long getOrgId() {
    return getCurrentOrgIdProvider.get();
  }

  @Override
  public long getFixedTime() {
    return getFixedTimeProvider.get();
  }

  @Override
  public HttpSecurityHelper getHttpSecurityHelper() {
    return httpSecurityHelperProvider.get();
  }

  @Override
  public ConfigurationParams getConfigurationParams() {
    return paramsProvider.get();
  }

  public static final class Builder {
    private CommonParamsModule commonParamsModule;
    private SharedPreferencesModule sharedPreferencesModule;
    private ContextModule contextModule;
    private TimeModule timeModule;
    private HttpSecurityModule httpSecurityModule;
    private NdUcCmp ndUcCmp;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Required modules are checked in a fixed order, so when several are missing the exception
     * names commonParamsModule first, then contextModule, then ndUcCmp. Missing optional modules
     * are replaced before the component is constructed.
     */
    public CommonCmp build() {
      if (commonParamsModule == null) {
        throw new IllegalStateException(CommonParamsModule.class.getCanonicalName() + " must be set");
      }
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (sharedPreferencesModule == null) {
        this.sharedPreferencesModule = new SharedPreferencesModule();
      }
      if (timeModule == null) {
        this.timeModule = new TimeModule();
      }
      if (httpSecurityModule == null) {
        this.httpSecurityModule = new HttpSecurityModule();
      }
      if (ndUcCmp == null) {
        throw new IllegalStateException(NdUcCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommonCmp(this);
    }

    public Builder commonParamsModule(CommonParamsModule commonParamsModule) {
      // Each setter rejects null at once through checkNotNull, and the last value set wins because
      // calls simply overwrite the field.
      this.commonParamsModule = Preconditions.checkNotNull(commonParamsModule);
      return this;
    }

    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    public Builder contextModule(ContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder timeModule(TimeModule timeModule) {
      this.timeModule = Preconditions.checkNotNull(timeModule);
      return this;
    }

    public Builder httpSecurityModule(HttpSecurityModule httpSecurityModule) {
      this.httpSecurityModule = Preconditions.checkNotNull(httpSecurityModule);
      return this;
    }

    public Builder ndUcCmp(NdUcCmp ndUcCmp) {
      this.ndUcCmp = Preconditions.checkNotNull(ndUcCmp);
      return this;
    }
  }
}
