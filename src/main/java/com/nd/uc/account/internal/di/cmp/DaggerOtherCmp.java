/*
 * Builds the injector that gives an OtherManager its OtherApiRepository, taken from an
 * ApiRepositoryCmp that the Builder requires. The provider is not cached, so every inject call
 * asks the ApiRepositoryCmp again.
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.OtherManager;
import com.nd.uc.account.internal.OtherManager_MembersInjector;
import com.nd.uc.account.internal.net.OtherApiRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerOtherCmp implements OtherCmp {
  private Provider<OtherApiRepository> getOtherApiRepositoryProvider;

  private MembersInjector<OtherManager> otherManagerMembersInjector;

  private DaggerOtherCmp(Builder builder) {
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

    // Calls getOtherApiRepository on every get. A null result throws NullPointerException with the
    // message shown instead of reaching the OtherManager.
    this.getOtherApiRepositoryProvider =
        new Factory<OtherApiRepository>() {
          private final ApiRepositoryCmp apiRepositoryCmp = builder.apiRepositoryCmp;

          {
            if (Boolean.FALSE) {
              System.out.println(Hack.class);
            }
          }

          @Override
          public OtherApiRepository get() {
            return Preconditions.checkNotNull(
                apiRepositoryCmp.getOtherApiRepository(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.otherManagerMembersInjector =
        OtherManager_MembersInjector.create(getOtherApiRepositoryProvider);
  }

  @Override
  public void inject(OtherManager otherManager) {
    // Each call sets the manager's fields from a fresh provider lookup, so injecting the same
    // object twice may leave it with a different repository.
    otherManagerMembersInjector.injectMembers(otherManager);
  }

  public static final class Builder {
    private ApiRepositoryCmp apiRepositoryCmp;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Fails with IllegalStateException naming ApiRepositoryCmp when it was never set, since no
     * default is built.
     */
    public OtherCmp build() {
      if (apiRepositoryCmp == null) {
        throw new IllegalStateException(
            ApiRepositoryCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerOtherCmp(this);
    }

    /**
     * Null fails here with NullPointerException, before build is reached.
     */
    public Builder apiRepositoryCmp(ApiRepositoryCmp apiRepositoryCmp) {
      this.apiRepositoryCmp = Preconditions.checkNotNull(apiRepositoryCmp);
      return this;
    }
  }
}
