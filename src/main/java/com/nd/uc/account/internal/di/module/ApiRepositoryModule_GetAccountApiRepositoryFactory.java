/*
 * Provider for AccountApiRepository that delegates every request to getAccountApiRepository on the
 * module given at construction. The static create() method and the constructor build the same
 * object.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.AccountApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiRepositoryModule_GetAccountApiRepositoryFactory implements Factory<AccountApiRepository> {
  private final ApiRepositoryModule module;

  public ApiRepositoryModule_GetAccountApiRepositoryFactory(ApiRepositoryModule module) {
    // The assert runs only when assertions are enabled; otherwise a null module shows up later as
    // a NullPointerException inside get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public AccountApiRepository get() {
    // The module method runs on each call, so this factory caches nothing itself. A null result
    // becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.getAccountApiRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountApiRepository> create(ApiRepositoryModule module) {
    return new ApiRepositoryModule_GetAccountApiRepositoryFactory(module);
  }
}
