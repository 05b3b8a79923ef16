/*
 * Wires the request layer's objects from one ElRouterComponentDataModule. The Builder takes the
 * module, build() creates the component, and initialize() turns each module method into a cached
 * provider. The Context, RequestInterceptor and Client providers feed the ClientApi provider,
 * which in turn feeds the injector for ElRouterComponentServiceManager. No module method runs
 * until a provider's get() is first called, so the ClientApi and its host lookup are built on
 * first injection, not at build time.
 */
package com.nd.edu.router.sdk.request.depend;

import android.content.Context;

import com.nd.edu.router.sdk.base.BaseActivity;
import com.nd.edu.router.sdk.request.ClientApi;
import com.nd.edu.router.sdk.request.ElRouterComponentServiceManager;
import com.nd.edu.router.sdk.request.ElRouterComponentServiceManager_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@SuppressWarnings("all")
public final class DaggerProElRouterComponentComponent implements ProElRouterComponentComponent {
  /**
   * Each provider below is wrapped in ScopedProvider, so its module method runs once and the same
   * object is returned on later calls for the life of this component.
   */
  private Provider<Context> provideGlobalContextProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<Client> provideOkHttpClientProvider;
  private Provider<ClientApi> provideClientApiProvider;
  private MembersInjector<ElRouterComponentServiceManager> elRouterComponentServiceManagerMembersInjector;

  private DaggerProElRouterComponentComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }
  
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Order matters here: the three providers passed to the ClientApi factory must be assigned
   * first, or the factory would receive nulls and its constructor asserts would fail when
   * assertions are on.
   */
  private void initialize(final Builder builder) {  
    this.provideGlobalContextProvider = ScopedProvider.create(ElRouterComponentDataModule_ProvideGlobalContextFactory.create(builder.elRouterComponentDataModule));
    this.provideRequestInterceptorProvider = ScopedProvider.create(ElRouterComponentDataModule_ProvideRequestInterceptorFactory.create(builder.elRouterComponentDataModule));
    this.provideOkHttpClientProvider = ScopedProvider.create(ElRouterComponentDataModule_ProvideOkHttpClientFactory.create(builder.elRouterComponentDataModule));
    this.provideClientApiProvider = ScopedProvider.create(ElRouterComponentDataModule_ProvideClientApiFactory.create(builder.elRouterComponentDataModule, provideGlobalContextProvider, provideRequestInterceptorProvider, provideOkHttpClientProvider));
    // The no-op supertype injector means no members inherited from superclasses are injected; this
    // injector gets only the ClientApi provider.
    this.elRouterComponentServiceManagerMembersInjector = ElRouterComponentServiceManager_MembersInjector.create((MembersInjector) MembersInjectors.noOp(), provideClientApiProvider);
  }

  @Override
  public void inject(ElRouterComponentServiceManager elRouterComponentServiceManager) {
    elRouterComponentServiceManagerMembersInjector.injectMembers(elRouterComponentServiceManager);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    // No members are injected into BaseActivity, so this call leaves the activity unchanged.
    MembersInjectors.<BaseActivity>noOp().injectMembers(baseActivity);
  }

  public static final class Builder {
    private ElRouterComponentDataModule elRouterComponentDataModule;
    
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
    
    /**
     * Fails fast if the module was never supplied, since every provider depends on it.
     */
    public ProElRouterComponentComponent build() {  
      if (elRouterComponentDataModule == null) {
        throw new IllegalStateException("elRouterComponentDataModule must be set");
      }
       return new DaggerProElRouterComponentComponent(this);
    }
    
    /**
     * Rejects null at once, so build() only ever sees a module that was actually set; returns this
     * for chaining.
     */
    public Builder elRouterComponentDataModule(ElRouterComponentDataModule elRouterComponentDataModule) {  
      if (elRouterComponentDataModule == null) {
        throw new NullPointerException("elRouterComponentDataModule");
      }
      this.elRouterComponentDataModule = elRouterComponentDataModule;
      return this;
    }
  }
}
