/*
 * Provider for the @UserId value that, on each request, takes an AuthenticationManager from its
 * provider and passes it to getCurrentUserId. Nothing is cached, so a change of user is reflected
 * on the next call.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonParamsModule_GetCurrentUserIdFactory implements Factory<Long> {
  private final CommonParamsModule module;

  /**
   * This is read only inside get(), so the AuthenticationManager is resolved at request time and
   * not when this factory is built.
   */
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public CommonParamsModule_GetCurrentUserIdFactory(
      CommonParamsModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    assert module != null;
    this.module = module;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public Long get() {
    // The boxed long is never null, so the check always passes. The real failure is the
    // IllegalStateException from getCurrentUserId when the manager returns no user.
    return Preconditions.checkNotNull(
        module.getCurrentUserId(authenticationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(
      CommonParamsModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    return new CommonParamsModule_GetCurrentUserIdFactory(module, authenticationManagerProvider);
  }
}
