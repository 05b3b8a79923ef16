/*
 * Builds an injector for LoginAccountHandler that has nothing to inject. inject leaves the handler
 * as it is, and build needs no input, so create is a shortcut for builder().build().
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.handler.LoginAccountHandler;
import com.nd.uc.account.internal.di.module.ContextModule;
import com.nd.uc.account.internal.di.module.LoginAccountModule;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DaggerLoginAccountDbCmp implements LoginAccountDbCmp {
  private DaggerLoginAccountDbCmp(Builder builder) {
    assert builder != null;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  public static LoginAccountDbCmp create() {
    return builder().build();
  }

  @Override
  public void inject(LoginAccountHandler loginAccount) {
    // The no-op injector sets no fields, so the handler keeps whatever state its own constructor
    // gave it.
    MembersInjectors.<LoginAccountHandler>noOp().injectMembers(loginAccount);
  }

  public static final class Builder {
    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public LoginAccountDbCmp build() {
      return new DaggerLoginAccountDbCmp(this);
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder loginAccountModule(LoginAccountModule loginAccountModule) {
      // Throws NullPointerException on null; otherwise it returns the same builder without storing
      // the argument.
      Preconditions.checkNotNull(loginAccountModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. */
    @Deprecated
    public Builder contextModule(ContextModule contextModule) {
      // Same behavior as loginAccountModule: a null check, then the unchanged builder.
      Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
