/*
 * Builds the injector that fills FullDataSync and IncreaseDataSync objects with a user id, an org
 * id, a SyncHelper, a ThreadPoolExecutor and a Context. A caller sets a SyncModule and a CommonCmp
 * on the Builder, and may set a ThreadPoolModule. The caller then calls build and passes each sync
 * object to inject. The constructor wires five providers once. The user id, org id and context
 * providers ask the CommonCmp on every get, and both members injectors share the same provider
 * instances.
 */
package com.nd.uc.account.internal.di.cmp;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.di.module.SyncModule;
import com.nd.uc.account.internal.di.module.SyncModule_GetSyncHelperFactory;
import com.nd.uc.account.internal.di.module.ThreadPoolModule;
import com.nd.uc.account.internal.di.module.ThreadPoolModule_GetThreadPoolExcutorFactory;
import com.nd.uc.account.internal.sync.FullDataSync;
import com.nd.uc.account.internal.sync.FullDataSync_MembersInjector;
import com.nd.uc.account.internal.sync.IncreaseDataSync;
import com.nd.uc.account.internal.sync.IncreaseDataSync_MembersInjector;
import com.nd.uc.account.internal.sync.SyncHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ThreadPoolExecutor;

import javax.inject.Provider;

public final class DaggerFullDataCmp implements FullDataCmp {
  private Provider<Long> getUserIdProvider;

  private Provider<Long> getOrgIdProvider;

  private Provider<SyncHelper> getSyncHelperProvider;

  private Provider<ThreadPoolExecutor> getThreadPoolExcutorProvider;

  private Provider<Context> getContextProvider;

  private MembersInjector<FullDataSync> fullDataSyncMembersInjector;

  private MembersInjector<IncreaseDataSync> increaseDataSyncMembersInjector;

  private DaggerFullDataCmp(Builder builder) {
    // Checked only when the JVM runs with assertions enabled. The constructor is private and only
    // build calls it, passing itself, so the value is never null here.
    assert builder != null;
    initialize(builder);
    // Boolean.FALSE unboxes to false, so this body never runs, and its only effect is a reference
    // to the Hack class. The same guard recurs in every constructor and initializer below.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Must complete before any inject call, because the two injectors read the fields set here. The
   * providers are assigned before the injectors so that none of the injector arguments is null.
   */
  private void initialize(final Builder builder) {

    // Reads builder.commonCmp once into a field but calls getUserId on every get, so later
    // injections see the user id the CommonCmp reports at that moment. A null result throws
    // NullPointerException with the message shown instead of injecting null.
    this.getUserIdProvider =
        new Factory<Long>() {
          private final CommonCmp commonCmp = builder.commonCmp;

          {
            if (Boolean.FALSE) {
              System.out.println(Hack.class);
            }
          }

          @Override
          public Long get() {
            return Preconditions.checkNotNull(
                commonCmp.getUserId(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Same pattern as the user id provider, delegating to getOrgId on each get.
    this.getOrgIdProvider =
        new Factory<Long>() {
          private final CommonCmp commonCmp = builder.commonCmp;

          {
            if (Boolean.FALSE) {
              System.out.println(Hack.class);
            }
          }

          @Override
          public Long get() {
            return Preconditions.checkNotNull(
                commonCmp.getOrgId(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Not wrapped in ScopedProvider, so each get goes through the module factory. Whether the
    // SyncHelper is shared is decided by SyncModule.
    this.getSyncHelperProvider = SyncModule_GetSyncHelperFactory.create(builder.syncModule);

    this.getThreadPoolExcutorProvider =
        ThreadPoolModule_GetThreadPoolExcutorFactory.create(builder.threadPoolModule);

    // Calls getContext on every get and rejects a null Context with NullPointerException.
    this.getContextProvider =
        new Factory<Context>() {
          private final CommonCmp commonCmp = builder.commonCmp;

          {
            if (Boolean.FALSE) {
              System.out.println(Hack.class);
            }
          }

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                commonCmp.getContext(), "Cannot return null from a non-@Nullable component method");
          }
        };

    // Both injectors receive the same five providers in the same order, so a FullDataSync and an
    // IncreaseDataSync draw their values from the same sources.
    this.fullDataSyncMembersInjector =
        FullDataSync_MembersInjector.create(
            getUserIdProvider,
            getOrgIdProvider,
            getSyncHelperProvider,
            getThreadPoolExcutorProvider,
            getContextProvider);
    this.increaseDataSyncMembersInjector =
        IncreaseDataSync_MembersInjector.create(
            getUserIdProvider,
            getOrgIdProvider,
            getSyncHelperProvider,
            getThreadPoolExcutorProvider,
            getContextProvider);
  }

  /**
   * Each call asks every provider again, so injecting the same object twice overwrites its fields
   * with the current values.
   */
  @Override
  public void inject(FullDataSync fullDataSync) {
    fullDataSyncMembersInjector.injectMembers(fullDataSync);
  }

  @Override
  public void inject(IncreaseDataSync increaseDataSync) {
    increaseDataSyncMembersInjector.injectMembers(increaseDataSync);
  }

  public static final class Builder {
    private SyncModule syncModule;

    private ThreadPoolModule threadPoolModule;

    private CommonCmp commonCmp;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * The order of checks decides the message: with neither SyncModule nor CommonCmp set, the
     * exception names SyncModule. A missing ThreadPoolModule is replaced by a new default instead
     * of failing.
     */
    public FullDataCmp build() {
      if (syncModule == null) {
        throw new IllegalStateException(
            SyncModule.class.getCanonicalName() + " must be set");
      }
      if (threadPoolModule == null) {
        this.threadPoolModule = new ThreadPoolModule();
      }
      if (commonCmp == null) {
        throw new IllegalStateException(CommonCmp.class.getCanonicalName() + " must be set");
      }
      return new DaggerFullDataCmp(this);
    }

    /**
     * Null is rejected here with NullPointerException, so build's null checks only catch modules
     * that were never set. Calling the setter again replaces the earlier value.
     */
    public Builder syncModule(SyncModule syncModule) {
      this.syncModule = Preconditions.checkNotNull(syncModule);
      return this;
    }

    public Builder threadPoolModule(ThreadPoolModule threadPoolModule) {
      this.threadPoolModule = Preconditions.checkNotNull(threadPoolModule);
      return this;
    }

    public Builder commonCmp(CommonCmp commonCmp) {
      this.commonCmp = Preconditions.checkNotNull(commonCmp);
      return this;
    }
  }
}
