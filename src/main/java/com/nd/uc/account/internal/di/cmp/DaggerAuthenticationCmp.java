/*
 * Implements AuthenticationCmp, whose only job is to fill the injectable members of an
 * AuthenticationManager. The AuthenticationApiRepository comes from a required ApiRepositoryCmp on
 * every request. The LoginAccountDbDao comes from AuthenticationModule and is cached per
 * component. build() insists on the ApiRepositoryCmp but creates a default AuthenticationModule
 * when none was set.
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.AuthenticationManager;
import com.nd.uc.account.internal.AuthenticationManager_MembersInjector;
import com.nd.uc.account.internal.database.handler.LoginAccountDbDao;
import com.nd.uc.account.internal.di.module.AuthenticationModule;
import com.nd.uc.account.internal.di.module.AuthenticationModule_GetLoginAccountDbDaoFactory;
import com.nd.uc.account.internal.net.AuthenticationApiRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAuthenticationCmp implements AuthenticationCmp {
  private MembersInjector<AuthenticationManager> authenticationManagerMembersInjector;
  private Provider<AuthenticationApiRepository> getAuthenticationManagerProvider;
  private Provider<LoginAccountDbDao> getLoginAccountDbDaoProvider;

  private DaggerAuthenticationCmp(Builder builder) {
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

    // Unscoped adapter: each get() asks apiRepositoryCmp again, so whether the same repository
    // comes back depends on that component, not on this one.
    this.getAuthenticationManagerProvider =
        new Factory<AuthenticationApiRepository>() {
          // Captured when initialize runs; the builder is not consulted afterwards.
          private final ApiRepositoryCmp apiRepositoryCmp = builder.apiRepositoryCmp;

          {
            if (Boolean.FALSE) {
              System.out.println(Hack.class);
            }
          }

          @Override
          public AuthenticationApiRepository get() {
            AuthenticationApiRepository provided =
                apiRepositoryCmp.getAuthenticationManager();
            // Turns a null from the dependency into an immediate NullPointerException, instead of
            // injecting null into the manager.
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Scoped, so every manager injected by this component shares one LoginAccountDbDao, created on
    // first use.
    this.getLoginAccountDbDaoProvider =
        ScopedProvider.create(
            AuthenticationModule_GetLoginAccountDbDaoFactory.create(
                builder.authenticationModule));
    // Must come after both provider assignments, because the injector is handed the provider
    // references themselves; built earlier, it would hold nulls.
    this.authenticationManagerMembersInjector =
        AuthenticationManager_MembersInjector.create(
            getAuthenticationManagerProvider, getLoginAccountDbDaoProvider);
  }

  @Override
  public void inject(AuthenticationManager manager) {
    authenticationManagerMembersInjector.injectMembers(manager);
  }

  public static final class Builder {
    private AuthenticationModule authenticationModule;
    private ApiRepositoryCmp apiRepositoryCmp;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public AuthenticationCmp build() {
      if (authenticationModule == null) {
        this.authenticationModule = new AuthenticationModule();
      }
      // No default exists for this dependency, so build() fails with IllegalStateException until
      // apiRepositoryCmp(...) has been called.
      if (apiRepositoryCmp == null) {
        throw new IllegalStateException(ApiRepositoryCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerAuthenticationCmp(this);
    }

    public Builder authenticationModule(AuthenticationModule authenticationModule) {
      this.authenticationModule = Preconditions.checkNotNull(authenticationModule);
      return this;
    }

    public Builder apiRepositoryCmp(ApiRepositoryCmp apiRepositoryCmp) {
      this.apiRepositoryCmp = Preconditions.checkNotNull(apiRepositoryCmp);
      return this;
    }
  }
}
