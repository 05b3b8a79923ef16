/*
 * Builds the org component's object graph. A Builder collects five module instances and fills any
 * left unset with a default-constructed one. The constructor then has initialize wrap each
 * module's factory in a Provider field, and each accessor just calls get() on its Provider. The
 * app context, log and both sync delegates go through ScopedProvider, so each is built once per
 * component instance and then reused. All other accessors reach their module method on every call,
 * so values such as the current uid or fixed time are recomputed each time.
 */
package com.nd.social3.org.internal.di;

import android.content.Context;

import com.nd.ent.EntAppContext;
import com.nd.ent.EntAppContext$Module_GetAppContextFactory;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.internal.ORGAdapter;
import com.nd.social3.org.internal.ORGAdapter$Module_GetIOrgManagerFactory;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.orgsync.IncreaseSyncDelegate;
import com.nd.social3.org.internal.orgsync.IncreaseSyncDelegate$Module_GetIncreaseSynDelegateFactory;
import com.nd.social3.org.internal.orgsync.SyncDelegate;
import com.nd.social3.org.internal.orgsync.SyncDelegate$Module_GetSyncDelegateFactory;
import com.nd.social3.org.internal.orgsync.httpsync.HttpSync;

import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements OrgCmp by delegating each of its twelve accessors to the matching Provider field
 * below.
 */
public final class DaggerOrgCmp implements OrgCmp {
    /**
     * There are twelve providers, one per accessor. initialize assigns each once, and nothing
     * reassigns them afterwards.
     */
    private Provider<Boolean> isVOrgProvider;
    private Provider<Long> currentNodeIdProvider;
    /**
     * Typed as HttpSync even though the factory comes from SyncDelegate.Module, so getSyncDelegate
     * hands out that type.
     */
    private Provider<HttpSync> getSyncDelegateProvider;
    private Provider<IncreaseSyncDelegate> getIncreaseSynDelegateProvider;
    private Provider<Context> getAppContextProvider;
    private Provider<ILog> getILogProvider;
    private Provider<IOrgManager> getIOrgManagerProvider;
    private Provider<HttpDao> getHttpDaoProvider;
    private Provider<Long> currentUidProvider;
    private Provider<Long> getUCOrgIdProvider;
    private Provider<Boolean> isAppMigratedProvider;
    private Provider<Long> getFixedTimeProvider;

    /**
     * Only Builder.build calls this, and build has already replaced every null module with a
     * default, so initialize never sees a null module.
     */
    private DaggerOrgCmp(Builder builder) {  
        assert builder != null;
        initialize(builder);
        if (false) {System.out.println(Hack.class);}

    }

    public static Builder builder() {  
        return new Builder();
    }

    /**
     * Shortcut for builder().build() with every module left at its default instance.
     */
    public static OrgCmp create() {  
        return DaggerOrgCmp.builder().build();
    }

    /**
     * Each factory keeps the module instance it is given. All providers that share
     * builder.orgModule therefore call into one OrgModule object.
     */
    private void initialize(final Builder builder) {
        // ScopedProvider builds the value on the first get() and returns that same object on later
        // calls. The app context is therefore resolved once per component.
        this.getAppContextProvider = ScopedProvider.create(EntAppContext$Module_GetAppContextFactory.create(builder.module));
        this.getILogProvider = ScopedProvider.create(OrgModule_GetILogFactory.create(builder.orgModule));
        // Not scoped, so each getIOrgManager call asks ORGAdapter.Module again rather than reusing
        // an earlier result.
        this.getIOrgManagerProvider = ORGAdapter$Module_GetIOrgManagerFactory.create(builder.orgAdapterModule);
        this.getHttpDaoProvider = OrgModule_GetHttpDaoFactory.create(builder.orgModule);
        // This and the OrgModule providers up to currentNodeIdProvider are unscoped.
        // getCurrentUid, for example, re-checks the migration flag and re-reads the uid on every
        // call, so a change of user shows up at once.
        this.currentUidProvider = OrgModule_CurrentUidFactory.create(builder.orgModule);
        this.getUCOrgIdProvider = OrgModule_GetUCOrgIdFactory.create(builder.orgModule);
        this.isAppMigratedProvider = OrgModule_IsAppMigratedFactory.create(builder.orgModule);
        this.isVOrgProvider = OrgModule_IsVOrgFactory.create(builder.orgModule);
        this.getFixedTimeProvider = OrgModule_GetFixedTimeFactory.create(builder.orgModule);
        this.currentNodeIdProvider = OrgModule_CurrentNodeIdFactory.create(builder.orgModule);
        // Both sync delegates are scoped, so each component keeps a single HttpSync and a single
        // IncreaseSyncDelegate for its lifetime.
        this.getSyncDelegateProvider = ScopedProvider.create(SyncDelegate$Module_GetSyncDelegateFactory.create(builder.syncDelegateModule));
        this.getIncreaseSynDelegateProvider = ScopedProvider.create(IncreaseSyncDelegate$Module_GetIncreaseSynDelegateFactory.create(builder.increaseSyncDelegateModule));
  }

    @Override
    public Context appContext() {
        return getAppContextProvider.get();
    }

    @Override
    public ILog getILog() {
        return getILogProvider.get();
    }

    @Override
    public IOrgManager getIOrgManager() {
        return getIOrgManagerProvider.get();
    }

    @Override
    public HttpDao getHttpDao() {
        return getHttpDaoProvider.get();
    }

    @Override
    public long getCurrentUid() {
        // The module method returns a primitive long, so the boxed Long from the factory is never
        // null and unboxing here cannot throw.
        return currentUidProvider.get().longValue();
    }

    @Override
    public long getUCOrgId() {
        return getUCOrgIdProvider.get().longValue();
    }

    @Override
    public boolean isAppMigrated() {
        return isAppMigratedProvider.get().booleanValue();
    }

    @Override
    public boolean isVOrg() {
        return isVOrgProvider.get().booleanValue();
    }

    @Override
    public long getFixedTime() {
        // Because this provider is unscoped, each call computes a fresh time from the module, and
        // successive calls move forward with the clock.
        return getFixedTimeProvider.get().longValue();
    }

    @Override
    public long getCurrentNodeId() {
        return currentNodeIdProvider.get().longValue();
    }

    @Override
    public HttpSync getSyncDelegate() {
        return getSyncDelegateProvider.get();
    }

    @Override
    public IncreaseSyncDelegate getIncreaseSyncDelegate() {
        return getIncreaseSynDelegateProvider.get();
    }

    /**
     * Every module is optional. Setters replace the default, and build supplies defaults for any
     * left unset.
     */
    public static final class Builder {
        private IncreaseSyncDelegate.Module increaseSyncDelegateModule;
        private SyncDelegate.Module syncDelegateModule;
        private OrgModule orgModule;
        private ORGAdapter.Module orgAdapterModule;
        private EntAppContext.Module module;

        private Builder() {
        if (false) {System.out.println(Hack.class);}

        }

        /**
         * Fills each missing module with a default-constructed one before constructing the
         * component. A second build on the same Builder reuses the same module objects, so both
         * components share the OrgModule state.
         */
        public OrgCmp build() {
            if (module == null) {
                this.module = new EntAppContext.Module();
            }
            if (orgModule == null) {
                this.orgModule = new OrgModule();
            }
            if (orgAdapterModule == null) {
                this.orgAdapterModule = new ORGAdapter.Module();
            }
            if (syncDelegateModule == null) {
                this.syncDelegateModule = new SyncDelegate.Module();
            }
            if (increaseSyncDelegateModule == null) {
                this.increaseSyncDelegateModule = new IncreaseSyncDelegate.Module();
            }
            return new DaggerOrgCmp(this);
        }

        public Builder orgModule(OrgModule orgModule) {
            // Preconditions.checkNotNull throws NullPointerException on null, so a module can be
            // replaced but never cleared.
            this.orgModule = Preconditions.checkNotNull(orgModule);
            return this;
        }

        /**
         * The overloads of module() are picked by argument type. Each one sets a different field,
         * and only OrgModule has its own named setter.
         */
        public Builder module(EntAppContext.Module module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder module(ORGAdapter.Module module) {
            this.orgAdapterModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder module(SyncDelegate.Module module) {
            this.syncDelegateModule = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder module(IncreaseSyncDelegate.Module module) {
            this.increaseSyncDelegateModule = Preconditions.checkNotNull(module);
            return this;
        }
    }
}
