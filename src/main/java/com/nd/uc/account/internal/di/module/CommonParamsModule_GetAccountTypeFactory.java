/*
 * Provider for the @AccountType String that reads getAccountType from the CommonParamsModule held
 * by this factory.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonParamsModule_GetAccountTypeFactory implements Factory<String> {
  private final CommonParamsModule module;

  public CommonParamsModule_GetAccountTypeFactory(CommonParamsModule module) {
    // Enforced only when assertions are enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public String get() {
    // If the configuration holds no account type, this throws NullPointerException, because the
    // binding is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.getAccountType(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(CommonParamsModule module) {
    return new CommonParamsModule_GetAccountTypeFactory(module);
  }
}
