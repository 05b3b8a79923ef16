/*
 * Builds the injector that gives a PersontUser its PersonUserApiRepository, taken from an
 * ApiRepositoryCmp that must be set before build. The single provider asks that component on each
 * get, so every injection receives the repository the component returns at that moment.
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.PersontUser;
import com.nd.uc.account.internal.PersontUser_MembersInjector;
import com.nd.uc.account.internal.net.PersonUserApiRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPersonUserCmp implements PersonUserCmp {
  private Provider<PersonUserApiRepository> getPersonUserApiRepositoryProvider;

  private MembersInjector<PersontUser> persontUserMembersInjector;

  private DaggerPersonUserCmp(Builder builder) {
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

    // Reads builder.apiRepositoryCmp once into a field, then calls getPersonUserApiRepository on
    // every get. A null result throws NullPointerException with the message shown.
    this.getPersonUserApiRepositoryProvider =
        new Factory<PersonUserApiRepository>() {
          private final ApiRepositoryCmp apiRepositoryCmp = builder.apiRepositoryCmp;

          {
            if (Boolean.FALSE) {
              System.out.println(Hack.class);
            }
          }

          @Override
          public PersonUserApiRepository get() {
            return Preconditions.checkNotNull(
                apiRepositoryCmp.getPersonUserApiRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.persontUserMembersInjector =
        PersontUser_MembersInjector.create(getPersonUserApiRepositoryProvider);
  }

  @Override
  public void inject(PersontUser personUserManager) {
    // Fields are filled from the provider at call time, so a repeated call re-queries the
    // ApiRepositoryCmp.
    persontUserMembersInjector.injectMembers(personUserManager);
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
    public PersonUserCmp build() {
      if (apiRepositoryCmp == null) {
        throw new IllegalStateException(
            ApiRepositoryCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonUserCmp(this);
    }

    /**
     * Rejects null with NullPointerException. Calling it again replaces the stored component.
     */
    public Builder apiRepositoryCmp(ApiRepositoryCmp apiRepositoryCmp) {
      this.apiRepositoryCmp = Preconditions.checkNotNull(apiRepositoryCmp);
      return this;
    }
  }
}
