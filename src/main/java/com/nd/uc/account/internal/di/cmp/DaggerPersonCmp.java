/*
 * Builds the component for AccountManager. build demands an ApiRepositoryCmp, and inject uses a
 * no-op injector, so the given AccountManager is left unchanged.
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.AccountManager;

import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

public final class DaggerPersonCmp implements PersonCmp {
  private DaggerPersonCmp(Builder builder) {
    assert builder != null;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AccountManager accountManager) {
    // Sets no fields; the AccountManager keeps the state its own constructor gave it.
    MembersInjectors.<AccountManager>noOp().injectMembers(accountManager);
  }

  public static final class Builder {
    private ApiRepositoryCmp apiRepositoryCmp;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Throws IllegalStateException naming ApiRepositoryCmp if it was never set. A null passed to
     * the setter fails earlier, with NullPointerException.
     */
    public PersonCmp build() {
      if (apiRepositoryCmp == null) {
        throw new IllegalStateException(
            ApiRepositoryCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonCmp(this);
    }

    public Builder apiRepositoryCmp(ApiRepositoryCmp apiRepositoryCmp) {
      this.apiRepositoryCmp = Preconditions.checkNotNull(apiRepositoryCmp);
      return this;
    }
  }
}
