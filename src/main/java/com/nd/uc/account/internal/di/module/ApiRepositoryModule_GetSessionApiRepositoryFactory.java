/*
 * Provider for SessionApiRepository that forwards each request to getSessionApiRepository on the
 * held module. It can be built with create() or with the constructor.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.SessionApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiRepositoryModule_GetSessionApiRepositoryFactory implements Factory<SessionApiRepository> {
  private final ApiRepositoryModule module;

  public ApiRepositoryModule_GetSessionApiRepositoryFactory(ApiRepositoryModule module) {
    // This is enforced only when assertions are enabled; otherwise a null module produces a
    // NullPointerException in get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public SessionApiRepository get() {
    // The module is asked again on each call, and a null answer is rejected with
    // NullPointerException rather than handed to the injection site.
    return Preconditions.checkNotNull(
        module.getSessionApiRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionApiRepository> create(ApiRepositoryModule module) {
    return new ApiRepositoryModule_GetSessionApiRepositoryFactory(module);
  }
}
