/*
 * Provider for PersonUserApiRepository that obtains each value from getPersonUserApiRepository on
 * the module supplied at construction. create() wraps the constructor.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.PersonUserApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiRepositoryModule_GetPersonUserApiRepositoryFactory implements Factory<PersonUserApiRepository> {
  private final ApiRepositoryModule module;

  public ApiRepositoryModule_GetPersonUserApiRepositoryFactory(ApiRepositoryModule module) {
    // This has effect only when assertions are enabled. With assertions off, passing null is
    // accepted here and breaks on the first get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public PersonUserApiRepository get() {
    // This factory keeps no instance, so every get() calls the module again. A null return is
    // turned into a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.getPersonUserApiRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersonUserApiRepository> create(ApiRepositoryModule module) {
    return new ApiRepositoryModule_GetPersonUserApiRepositoryFactory(module);
  }
}
