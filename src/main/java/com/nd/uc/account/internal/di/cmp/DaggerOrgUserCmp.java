/*
 * Builds the injector that gives an OrgUser its OrgUserApiRepository. The repository is taken from
 * an ApiRepositoryCmp, which must be set on the Builder before build. The single provider asks
 * that component on each get, so repeated injections receive whatever it returns at that moment.
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.OrgUser;
import com.nd.uc.account.internal.OrgUser_MembersInjector;
import com.nd.uc.account.internal.net.OrgUserApiRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOrgUserCmp implements OrgUserCmp {
  private Provider<OrgUserApiRepository> getOrgUserApiRepositoryProvider;

  private MembersInjector<OrgUser> orgUserMembersInjector;

  private DaggerOrgUserCmp(Builder builder) {
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // A null repository from getOrgUserApiRepository throws NullPointerException with the message
    // shown, rather than injecting null.
    this.getOrgUserApiRepositoryProvider =
        new Factory<OrgUserApiRepository>() {
          private final ApiRepositoryCmp apiRepositoryCmp = builder.apiRepositoryCmp;

          {
            if (Boolean.FALSE) {
              System.out.println(Hack.class);
            }
          }

          @Override
          public OrgUserApiRepository get() {
            return Preconditions.checkNotNull(
                apiRepositoryCmp.getOrgUserApiRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.orgUserMembersInjector =
        OrgUser_MembersInjector.create(getOrgUserApiRepositoryProvider);
  }

  @Override
  public void inject(OrgUser orgUserManager) {
    orgUserMembersInjector.injectMembers(orgUserManager);
  }

  public static final class Builder {
    private ApiRepositoryCmp apiRepositoryCmp;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * ApiRepositoryCmp has no default, so building without it throws IllegalStateException.
     */
    public OrgUserCmp build() {
      if (apiRepositoryCmp == null) {
        throw new IllegalStateException(
            ApiRepositoryCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrgUserCmp(this);
    }

    /**
     * Rejects null with NullPointerException. Calling it twice keeps the last value.
     */
    public Builder apiRepositoryCmp(ApiRepositoryCmp apiRepositoryCmp) {
      this.apiRepositoryCmp = Preconditions.checkNotNull(apiRepositoryCmp);
      return this;
    }
  }
}
