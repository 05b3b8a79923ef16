/*
 * Builds the injector behind SyncCmp. A Builder collects a SyncModule, a ThreadPoolModule and a
 * CommonCmp, and build() checks them and passes itself to the private constructor. initialize()
 * then wires one provider for each injected value. The user id, org id and Context providers read
 * through the CommonCmp on every get(), while the SyncHelper and the executor come from the module
 * factories. Both inject methods hand the same five providers to a members injector that fills a
 * FullDataSync or an IncreaseDataSync. None of these providers is wrapped in ScopedProvider, so
 * each injection asks its source again.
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

@SuppressWarnings("unchecked")
public final class DaggerSyncCmp implements SyncCmp {
    private Provider<Long> getUserIdProvider;

    private Provider<Long> getOrgIdProvider;

    private Provider<SyncHelper> getSyncHelperProvider;

    private Provider<ThreadPoolExecutor> getThreadPoolExcutorProvider;

    private Provider<Context> getContextProvider;

    private MembersInjector<FullDataSync> fullDataSyncMembersInjector;

    private MembersInjector<IncreaseDataSync> increaseDataSyncMembersInjector;

    private DaggerSyncCmp(Builder builder) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // This check runs only when the JVM has assertions enabled; otherwise a null builder fails
        // inside initialize() when the first anonymous factory reads builder.commonCmp.
        assert (builder != null);
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // The CommonCmp is captured once, but getUserId() is called again on every get(), so each
        // injection receives whatever id CommonCmp holds at that moment. A null result throws
        // NullPointerException with the given message.
        this.getUserIdProvider = new Factory<Long>() {
            private final CommonCmp commonCmp = builder.commonCmp;

            @Override
            public Long get() {
                return Preconditions.checkNotNull(
                        commonCmp.getUserId(), "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        this.getOrgIdProvider = new Factory<Long>() {
            private final CommonCmp commonCmp = builder.commonCmp;

            @Override
            public Long get() {
                return Preconditions.checkNotNull(
                        commonCmp.getOrgId(), "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        // The factories bind to the module instances held by the Builder; threadPoolModule is
        // never null here because build() supplies a default.
        this.getSyncHelperProvider = SyncModule_GetSyncHelperFactory.create(builder.syncModule);
        this.getThreadPoolExcutorProvider = ThreadPoolModule_GetThreadPoolExcutorFactory.create(builder.threadPoolModule);

        this.getContextProvider = new Factory<Context>() {
            private final CommonCmp commonCmp = builder.commonCmp;

            @Override
            public Context get() {
                return Preconditions.checkNotNull(
                        commonCmp.getContext(), "Cannot return null from a non-@Nullable component method"
                );
            }
        };

        // Every provider field must be assigned above this point, because create() receives the
        // current field values; moving these calls earlier would pass null providers.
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

    @Override
    public void inject(FullDataSync fullDataSync) {
        fullDataSyncMembersInjector.injectMembers(fullDataSync);
    }

    @Override
    public void inject(IncreaseDataSync increaseDataSync) {
        increaseDataSyncMembersInjector.injectMembers(increaseDataSync);
    }

    /**
     * Each setter rejects null at once and returns this for chaining; setting the same module
     * twice keeps the last value.
     */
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
         * syncModule and commonCmp are required and throw IllegalStateException when missing,
         * while a missing threadPoolModule is replaced by a new default. Calling build() twice
         * yields two separate components that share the same module objects.
         */
        public SyncCmp build() {
            if (syncModule == null) {
                throw new IllegalStateException(SyncModule.class.getCanonicalName() + " must be set");
            }
            if (threadPoolModule == null) {
                this.threadPoolModule = new ThreadPoolModule();
            }
            if (commonCmp == null) {
                throw new IllegalStateException(CommonCmp.class.getCanonicalName() + " must be set");
            }
            return new DaggerSyncCmp(this);
        }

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
