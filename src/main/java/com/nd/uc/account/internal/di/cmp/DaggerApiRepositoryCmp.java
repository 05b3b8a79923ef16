/*
 * Implements ApiRepositoryCmp as a Dagger component that hands out seven API repository objects.
 * Each object comes from a factory method on one shared ApiRepositoryModule and is cached by a
 * ScopedProvider, so repeated getter calls on one component instance return the same object.
 * Callers get an instance through builder() or create(). build() supplies a fresh
 * ApiRepositoryModule when none was set, so nothing has to be passed in. initialize wires every
 * provider once during construction; after that the component only reads its fields.
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.di.module.ApiRepositoryModule;
import com.nd.uc.account.internal.di.module.ApiRepositoryModule_GetAccountApiRepositoryFactory;
import com.nd.uc.account.internal.di.module.ApiRepositoryModule_GetAuthenticationManagerFactory;
import com.nd.uc.account.internal.di.module.ApiRepositoryModule_GetOrgApiRepositoryFactory;
import com.nd.uc.account.internal.di.module.ApiRepositoryModule_GetOrgUserApiRepositoryFactory;
import com.nd.uc.account.internal.di.module.ApiRepositoryModule_GetOtherApiRepositoryFactory;
import com.nd.uc.account.internal.di.module.ApiRepositoryModule_GetPersonUserApiRepositoryFactory;
import com.nd.uc.account.internal.di.module.ApiRepositoryModule_GetSessionApiRepositoryFactory;
import com.nd.uc.account.internal.net.AccountApiRepository;
import com.nd.uc.account.internal.net.AuthenticationApiRepository;
import com.nd.uc.account.internal.net.OrgApiRepository;
import com.nd.uc.account.internal.net.OrgUserApiRepository;
import com.nd.uc.account.internal.net.OtherApiRepository;
import com.nd.uc.account.internal.net.PersonUserApiRepository;
import com.nd.uc.account.internal.net.SessionApiRepository;

import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerApiRepositoryCmp implements ApiRepositoryCmp {
  /**
   * Every provider field is set exactly once, in initialize, and each is a ScopedProvider, so it
   * caches whatever its module method returned first.
   */
  private Provider<OrgApiRepository> getOrgApiRepositoryProvider;
  private Provider<SessionApiRepository> getSessionApiRepositoryProvider;
  private Provider<AuthenticationApiRepository> getAuthenticationManagerProvider;
  private Provider<PersonUserApiRepository> getPersonUserApiRepositoryProvider;
  private Provider<OrgUserApiRepository> getOrgUserApiRepositoryProvider;
  private Provider<OtherApiRepository> getOtherApiRepositoryProvider;
  private Provider<AccountApiRepository> getAccountApiRepositoryProvider;

  private DaggerApiRepositoryCmp(Builder builder) {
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

  /**
   * Shortcut for builder().build(), which uses a default ApiRepositoryModule because none is
   * supplied.
   */
  public static ApiRepositoryCmp create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getOrgApiRepositoryProvider =
        ScopedProvider.create(
            ApiRepositoryModule_GetOrgApiRepositoryFactory.create(
                builder.apiRepositoryModule));
    this.getSessionApiRepositoryProvider =
        ScopedProvider.create(
            ApiRepositoryModule_GetSessionApiRepositoryFactory.create(
                builder.apiRepositoryModule));
    this.getAuthenticationManagerProvider =
        ScopedProvider.create(
            ApiRepositoryModule_GetAuthenticationManagerFactory.create(
                builder.apiRepositoryModule));
    this.getPersonUserApiRepositoryProvider =
        ScopedProvider.create(
            ApiRepositoryModule_GetPersonUserApiRepositoryFactory.create(
                builder.apiRepositoryModule));
    this.getOrgUserApiRepositoryProvider =
        ScopedProvider.create(
            ApiRepositoryModule_GetOrgUserApiRepositoryFactory.create(
                builder.apiRepositoryModule));
    this.getOtherApiRepositoryProvider =
        ScopedProvider.create(
            ApiRepositoryModule_GetOtherApiRepositoryFactory.create(
                builder.apiRepositoryModule));
    this.getAccountApiRepositoryProvider =
        ScopedProvider.create(
            ApiRepositoryModule_GetAccountApiRepositoryFactory.create(
                builder.apiRepositoryModule));
  }

  @Override
  public OrgApiRepository getOrgApiRepository() {
    return getOrgApiRepositoryProvider.get();
  }

  @Override
  public SessionApiRepository getSessionApiRepository() {
    return getSessionApiRepositoryProvider.get();
  }

  @Override
  public AuthenticationApiRepository getAuthenticationManager() {
    return getAuthenticationManagerProvider.get();
  }

  @Override
  public PersonUserApiRepository getPersonUserApiRepository() {
    return getPersonUserApiRepositoryProvider.get();
  }

  @Override
  public OrgUserApiRepository getOrgUserApiRepository() {
    return getOrgUserApiRepositoryProvider.get();
  }

  @Override
  public OtherApiRepository getOtherApiRepository() {
    return getOtherApiRepositoryProvider.get();
  }

  @Override
  public AccountApiRepository getAccountApiRepository() {
    return getAccountApiRepositoryProvider.get();
  }

  public static final class Builder {
    /**
     * Stays null until the setter is called or build() fills in a default.
     */
    private ApiRepositoryModule apiRepositoryModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * A module passed in earlier through apiRepositoryModule(...) is kept; otherwise a new one is
     * made, so building never fails for lack of a module.
     */
    public ApiRepositoryCmp build() {
      if (apiRepositoryModule == null) {
        this.apiRepositoryModule = new ApiRepositoryModule();
      }
      return new DaggerApiRepositoryCmp(this);
    }

    public Builder apiRepositoryModule(ApiRepositoryModule apiRepositoryModule) {
      // Preconditions.checkNotNull rejects null right here with a NullPointerException, rather
      // than letting build() quietly replace it with a default.
      this.apiRepositoryModule = Preconditions.checkNotNull(apiRepositoryModule);
      return this;
    }
  }
}
