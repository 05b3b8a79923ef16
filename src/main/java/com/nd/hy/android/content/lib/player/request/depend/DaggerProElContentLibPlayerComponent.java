/*
 * Wires the content-library player's objects together with Dagger. The builder takes one data
 * module, and initialize wraps each of the module's provider methods in a ScopedProvider, which
 * caches the first value it creates. inject then hands the resulting ClientApi to an
 * ElContentLibPlayerServiceManager. The context, request interceptor and HTTP client providers are
 * built first because the ClientApi factory takes them as inputs. Injecting a BaseActivity or
 * BaseFragment leaves the target untouched.
 */
package com.nd.hy.android.content.lib.player.request.depend;

import android.content.Context;

import com.nd.hy.android.content.lib.player.base.BaseActivity;
import com.nd.hy.android.content.lib.player.base.BaseFragment;
import com.nd.hy.android.content.lib.player.request.ClientApi;
import com.nd.hy.android.content.lib.player.request.ElContentLibPlayerServiceManager;
import com.nd.hy.android.content.lib.player.request.ElContentLibPlayerServiceManager_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

public final class DaggerProElContentLibPlayerComponent implements ProElContentLibPlayerComponent {
  private Provider<ClientApi> provideClientApiProvider;
  private Provider<Context> provideGlobalContextProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<Client> provideOkHttpClientProvider;
  private MembersInjector<ElContentLibPlayerServiceManager>
      elContentLibPlayerServiceManagerMembersInjector;

  /**
   * Reached only from Builder.build(), which has already rejected a builder whose module was never
   * set.
   */
  private DaggerProElContentLibPlayerComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
	  if ( Boolean.FALSE ) { System.out.println(Hack.class); }
  }

  public static Builder builder() {
    return new Builder();
  }

/**
 * Order matters: provideClientApiProvider is built from the three providers above, so they must be
 * assigned first or the factory would capture nulls.
 */
private void initialize(final Builder builder) {

    this.provideGlobalContextProvider =
        ScopedProvider.create(
            ElContentLibPlayerDataModule_ProvideGlobalContextFactory.create(
                builder.elContentLibPlayerDataModule));
    this.provideRequestInterceptorProvider =
        ScopedProvider.create(
            ElContentLibPlayerDataModule_ProvideRequestInterceptorFactory.create(
                builder.elContentLibPlayerDataModule));
    this.provideOkHttpClientProvider =
        ScopedProvider.create(
            ElContentLibPlayerDataModule_ProvideOkHttpClientFactory.create(
                builder.elContentLibPlayerDataModule));
    this.provideClientApiProvider =
        ScopedProvider.create(
            ElContentLibPlayerDataModule_ProvideClientApiFactory.create(
                builder.elContentLibPlayerDataModule,
                provideGlobalContextProvider,
                provideRequestInterceptorProvider,
                provideOkHttpClientProvider));
    // The manager's ClientApi comes from the shared scoped provider, so every manager injected by
    // this component gets the same instance. Its Enum supertype has nothing to inject, hence the
    // no-op injector for that part.
    this.elContentLibPlayerServiceManagerMembersInjector =
        ElContentLibPlayerServiceManager_MembersInjector.create(
            MembersInjectors.<Enum<ElContentLibPlayerServiceManager>>noOp(), provideClientApiProvider);
  }

  @Override
  public void inject(ElContentLibPlayerServiceManager mElContentLibPlayerServiceManager) {
    elContentLibPlayerServiceManagerMembersInjector.injectMembers(mElContentLibPlayerServiceManager);
  }

  /**
   * BaseActivity and BaseFragment use no-op injectors, so these calls leave the target unchanged.
   */
  @Override
  public void inject(BaseActivity activity) {
    MembersInjectors.<BaseActivity>noOp().injectMembers(activity);
  }

  @Override
  public void inject(BaseFragment fragment) {
    MembersInjectors.<BaseFragment>noOp().injectMembers(fragment);
  }

  /**
   * Collects the single required module. build() throws IllegalStateException if the setter was
   * never called, and the setter rejects null with NullPointerException, so every built component
   * has a module.
   */
  public static final class Builder {
    private ElContentLibPlayerDataModule elContentLibPlayerDataModule;

    private Builder() {
	  if ( Boolean.FALSE ) { System.out.println(Hack.class); }
    }

    public ProElContentLibPlayerComponent build() {
      if (elContentLibPlayerDataModule == null) {
        throw new IllegalStateException(
            "elContentLibPlayerDataModule must be set");
      }
      return new DaggerProElContentLibPlayerComponent(this);
    }

    public Builder elContentLibPlayerDataModule(
        ElContentLibPlayerDataModule elContentLibPlayerDataModule) {
      if (elContentLibPlayerDataModule == null) {
        throw new NullPointerException("elContentLibPlayerDataModule");
      }
      this.elContentLibPlayerDataModule = elContentLibPlayerDataModule;
      return this;
    }
  }
}
