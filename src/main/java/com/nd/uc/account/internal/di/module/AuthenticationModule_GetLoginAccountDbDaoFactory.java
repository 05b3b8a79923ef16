/*
 * Provider for LoginAccountDbDao that calls getLoginAccountDbDao on the AuthenticationModule given
 * at construction. It holds only that module reference.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.handler.LoginAccountDbDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthenticationModule_GetLoginAccountDbDaoFactory implements Factory<LoginAccountDbDao> {
  private final AuthenticationModule module;

  public AuthenticationModule_GetLoginAccountDbDaoFactory(AuthenticationModule module) {
    // This works only when assertions are enabled; otherwise a null module is stored and fails on
    // the first get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {System.out.println(Hack.class);}
  }

  @Override
  public LoginAccountDbDao get() {
    // A new DAO comes from the module on each call, so reuse under the module's scope depends on
    // the holder of this factory. A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.getLoginAccountDbDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginAccountDbDao> create(AuthenticationModule module) {
    return new AuthenticationModule_GetLoginAccountDbDaoFactory(module);
  }
}
