/*
 * Provider for AuthenticationApiRepository that reaches the module through
 * getAuthenticationManager, the method whose name this class carries. Nothing is stored beyond the
 * module reference.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.AuthenticationApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiRepositoryModule_GetAuthenticationManagerFactory implements Factory<AuthenticationApiRepository> {
  private final ApiRepositoryModule module;

  public ApiRepositoryModule_GetAuthenticationManagerFactory(ApiRepositoryModule module) {
    // This is checked only with assertions enabled; without them, a null module is accepted here
    // and fails on the first get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public AuthenticationApiRepository get() {
    // Each call invokes the module again, so any reuse of one repository instance has to come from
    // whatever holds this factory. A null from the module throws NullPointerException.
    return Preconditions.checkNotNull(
        module.getAuthenticationManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthenticationApiRepository> create(ApiRepositoryModule module) {
    return new ApiRepositoryModule_GetAuthenticationManagerFactory(module);
  }
}
