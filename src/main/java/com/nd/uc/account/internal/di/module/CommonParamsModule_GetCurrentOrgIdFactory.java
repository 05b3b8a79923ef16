/*
 * Provider for the @OrgId value that combines the module with an AuthenticationManager provider.
 * On each request it fetches the manager and passes it to getCurrentOrgId, so the id reflects the
 * manager's user at that moment.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.AuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonParamsModule_GetCurrentOrgIdFactory implements Factory<Long> {
  private final CommonParamsModule module;

  /**
   * This is used lazily, only inside get(), so the manager is not required when this factory is
   * constructed.
   */
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  public CommonParamsModule_GetCurrentOrgIdFactory(
      CommonParamsModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    assert module != null;
    this.module = module;
    // Like the module check above, this runs only when assertions are enabled.
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public Long get() {
    // The primitive long is boxed, so the null check cannot fail here. The possible outcomes are
    // IllegalStateException when there is no user, ClassCastException for a non-OrgUser, or -1
    // when the org lookup throws.
    return Preconditions.checkNotNull(
        module.getCurrentOrgId(authenticationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Long> create(
      CommonParamsModule module, Provider<AuthenticationManager> authenticationManagerProvider) {
    return new CommonParamsModule_GetCurrentOrgIdFactory(module, authenticationManagerProvider);
  }
}
