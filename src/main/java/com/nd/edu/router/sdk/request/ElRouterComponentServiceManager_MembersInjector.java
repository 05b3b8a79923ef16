/*
 * Injects ElRouterComponentServiceManager's mClientApi: injectMembers first runs the supertype
 * injector and then assigns a value from the ClientApi provider. create is a static factory over
 * the same constructor, whose asserts only run when assertions are enabled.
 */
package com.nd.edu.router.sdk.request;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ElRouterComponentServiceManager_MembersInjector implements MembersInjector<ElRouterComponentServiceManager> {
  private final MembersInjector<Enum<ElRouterComponentServiceManager>> supertypeInjector;
  private final Provider<ClientApi> mClientApiProvider;

  public ElRouterComponentServiceManager_MembersInjector(MembersInjector<Enum<ElRouterComponentServiceManager>> supertypeInjector, Provider<ClientApi> mClientApiProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector; 
    assert mClientApiProvider != null;
    this.mClientApiProvider = mClientApiProvider; 
  }

  @Override
  public void injectMembers(ElRouterComponentServiceManager instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    supertypeInjector.injectMembers(instance);
    // Each injectMembers call invokes get() on the provider, so whether the ClientApi is shared
    // depends on the provider's scope.
    instance.mClientApi = mClientApiProvider.get(); 
  }

  public static MembersInjector<ElRouterComponentServiceManager> create(MembersInjector<Enum<ElRouterComponentServiceManager>> supertypeInjector, Provider<ClientApi> mClientApiProvider) {  
      return new ElRouterComponentServiceManager_MembersInjector(supertypeInjector, mClientApiProvider);
  }
}
