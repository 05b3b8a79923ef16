/*
 * Implements the NdUcCmp component, which hands out one shared instance of each of the six SDK
 * managers. A Builder supplies the NdUcModule, creating a default one if none was set. The private
 * constructor wires each accessor to a ScopedProvider wrapped around that module's factory, and
 * each getter just asks its provider. Because the providers are scoped, the first call to a getter
 * runs the module method, and later calls on the same component return that same object. A second
 * component has its own set.
 */
package com.nd.uc.account.internal.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.AccountManager;
import com.nd.uc.account.internal.AuthenticationManager;
import com.nd.uc.account.internal.OrgManager;
import com.nd.uc.account.internal.OtherManager;
import com.nd.uc.account.internal.SessionManager;
import com.nd.uc.account.internal.TagManager;

import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerNdUcCmp implements NdUcCmp {
  private Provider<OrgManager> getOrgManagerProvider;

  private Provider<AccountManager> getAccountManagerProvider;

  private Provider<AuthenticationManager> getAuthenticationManagerProvider;

  private Provider<SessionManager> getSessionManagerProvider;

  private Provider<OtherManager> getOtherManagerProvider;

  private Provider<TagManager> getTagManagerProvider;

  /**
   * Reachable only through Builder.build, which ensures ndUcModule is non-null before initialize
   * reads it.
   */
  private DaggerNdUcCmp(Builder builder) {
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build() with a default NdUcModule.
   */
  public static NdUcCmp create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Each provider is built once here. ScopedProvider caches the first value, so two
    // getOrgManager calls on one component return the same OrgManager.
    this.getOrgManagerProvider =
        ScopedProvider.create(NdUcModule_GetOrgManagerFactory.create(builder.ndUcModule));

    this.getAccountManagerProvider =
        ScopedProvider.create(NdUcModule_GetAccountManagerFactory.create(builder.ndUcModule));

    this.getAuthenticationManagerProvider =
        ScopedProvider.create(
            NdUcModule_GetAuthenticationManagerFactory.create(builder.ndUcModule));

    this.getSessionManagerProvider =
        ScopedProvider.create(NdUcModule_GetSessionManagerFactory.create(builder.ndUcModule));

    this.getOtherManagerProvider =
        ScopedProvider.create(NdUcModule_GetOtherManagerFactory.create(builder.ndUcModule));

    this.getTagManagerProvider =
        ScopedProvider.create(NdUcModule_GetTagManagerFactory.create(builder.ndUcModule));
  }

  /**
   * The getters do no work of their own; the lazy creation and caching all happen in the provider.
   */
  @Override
  public OrgManager getOrgManager() {
    return getOrgManagerProvider.get();
  }

  @Override
  public AccountManager getAccountManager() {
    return getAccountManagerProvider.get();
  }

  @Override
  public AuthenticationManager getAuthenticationManager() {
    return getAuthenticationManagerProvider.get();
  }

  @Override
  public SessionManager getSessionManager() {
    return getSessionManagerProvider.get();
  }

  @Override
  public OtherManager getOtherManager() {
    return getOtherManagerProvider.get();
  }

  @Override
  public TagManager getTagManager() {
    return getTagManagerProvider.get();
  }

  public static final class Builder {
    private NdUcModule ndUcModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public NdUcCmp build() {
      // A missing module is replaced by a new default NdUcModule, so build never fails for lack of
      // one.
      if (ndUcModule == null) {
        this.ndUcModule = new NdUcModule();
      }
      return new DaggerNdUcCmp(this);
    }

    public Builder ndUcModule(NdUcModule ndUcModule) {
      // Rejects null at once with a NullPointerException, instead of letting build fall back to a
      // default module.
      this.ndUcModule = Preconditions.checkNotNull(ndUcModule);
      return this;
    }
  }
}
