/*
 * Builds the object graph for the user info view SDK. Builder collects six module instances and
 * creates a default for any that were not supplied. The private constructor then wires factories
 * into providers and members injectors once, in initialize. Bindings wrapped in ScopedProvider
 * (app context, log, operator, processor manager, both DAOs, name cache) are created at most once
 * per DaggerSDKCmp and shared by every object injected through it. The uid and invalid-duration
 * bindings go back to the module on each get. Callers obtain an instance via create() or
 * builder(), then fill existing objects through the inject overloads or fetch the shared operator
 * and processor.
 */
package com.nd.sdp.userinfoview.sdk.internal.di;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.internal.ProcessorManager;
import com.nd.sdp.userinfoview.sdk.internal.ProcessorManager$Module_ProcessorFactory;
import com.nd.sdp.userinfoview.sdk.internal.ProcessorManager_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.UIVSInstance;
import com.nd.sdp.userinfoview.sdk.internal.UIVSInstance_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.UIVSOperator;
import com.nd.sdp.userinfoview.sdk.internal.UIVSOperator$Module_GetIUIVSOperatorFactory;
import com.nd.sdp.userinfoview.sdk.internal.UIVSOperator_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.cache.CacheDao;
import com.nd.sdp.userinfoview.sdk.internal.cache.CacheDao$Module_DbDaoFactory;
import com.nd.sdp.userinfoview.sdk.internal.cache.CacheDao_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.TemplateDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.RefreshUserDataDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.TemplateUpdateTimeDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.UserDataDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.UserDataDao_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.database.DbDao;
import com.nd.sdp.userinfoview.sdk.internal.database.DbDao$Module_DbDaoFactory;
import com.nd.sdp.userinfoview.sdk.internal.database.DbHandler;
import com.nd.sdp.userinfoview.sdk.internal.database.DbHandler_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.database.DbHelper_Factory;
import com.nd.sdp.userinfoview.sdk.internal.database.IDbDao;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.sdk.internal.name.NameCache;
import com.nd.sdp.userinfoview.sdk.internal.name.NameCache$Module_CacheFactory;
import com.nd.sdp.userinfoview.sdk.internal.name.NameCache_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.provider.CacheProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.CacheProvider_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.provider.DbProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.DbProvider_MembersInjector;
import com.nd.sdp.userinfoview.sdk.internal.provider.NetProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.NetProvider_MembersInjector;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerSDKCmp implements SDKCmp {
  private Provider<Context> getAppContextProvider;
  /**
   * Left unscoped, so each get asks DIModule again and a changed current uid is seen by later
   * calls.
   */
  private Provider<Long> getCurrentUidProvider;
  private Provider<ILog> getILogProvider;
  private Provider<IUIVSOperator> getIUIVSOperatorProvider;
  private Provider<Long> getInvalidDurationProvider;
  private Provider<IProcessorManager> processorProvider;
  private MembersInjector<DbProvider> dbProviderMembersInjector;
  private MembersInjector<NetProvider> netProviderMembersInjector;
  private Provider<IDbDao> dbDaoProvider;
  /**
   * Despite its name, this supplies ICacheDao from the CacheDao module, not the database DAO held
   * in dbDaoProvider.
   */
  private Provider<ICacheDao> dbDaoProvider2;
  private Provider<INameCache> cacheProvider;
  /**
   * Raw, unscoped provider for DbHelper, so no instance is cached here and each get goes through
   * DbHelper_Factory.
   */
  private Provider dbHelperProvider;
  private MembersInjector<DbHandler> dbHandlerMembersInjector;
  private MembersInjector<CacheProvider> cacheProviderMembersInjector;
  private MembersInjector<UserDataDao> userDataDaoMembersInjector;
  private MembersInjector<UIVSOperator> uIVSOperatorMembersInjector;
  private MembersInjector<CacheDao> cacheDaoMembersInjector;
  private MembersInjector<UIVSInstance> uIVSInstanceMembersInjector;
  private MembersInjector<ProcessorManager> processorManagerMembersInjector;
  private MembersInjector<NameCache> nameCacheMembersInjector;

  private DaggerSDKCmp(Builder builder) {  
    // Only checked when assertions are enabled; otherwise a null builder fails inside initialize
    // on the first field read.
    assert builder != null;
    initialize(builder);
    // Boolean.FALSE unboxes to false, so the print never runs and the block only references
    // Hack.class.
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Same as builder().build() with nothing set, so every module is a default no-argument instance.
   */
  public static SDKCmp create() {  
    return builder().build();
  }

  /**
   * Order matters: each provider must be assigned before any injector that receives it, or the
   * injector captures null and fails when first used.
   */
  private void initialize(final Builder builder) {  
    // ScopedProvider caches the first result, so every caller of this component gets the same
    // Context.
    this.getAppContextProvider = ScopedProvider.create(DIModule_GetAppContextFactory.create(builder.dIModule));
    this.getCurrentUidProvider = DIModule_GetCurrentUidFactory.create(builder.dIModule);
    this.getILogProvider = ScopedProvider.create(DIModule_GetILogFactory.create(builder.dIModule));
    this.getIUIVSOperatorProvider = ScopedProvider.create(UIVSOperator$Module_GetIUIVSOperatorFactory.create(builder.module));
    this.processorProvider = ScopedProvider.create(ProcessorManager$Module_ProcessorFactory.create(builder.module2));
    this.dbDaoProvider = ScopedProvider.create(DbDao$Module_DbDaoFactory.create(builder.module3));
    this.dbDaoProvider2 = ScopedProvider.create(CacheDao$Module_DbDaoFactory.create(builder.module4));
    this.cacheProvider = ScopedProvider.create(NameCache$Module_CacheFactory.create(builder.module5));
    // DbProvider and NetProvider receive the same six providers, so within one component they
    // share the log, both DAOs, processor manager, name cache and context.
    this.dbProviderMembersInjector = DbProvider_MembersInjector.create(getILogProvider, dbDaoProvider, dbDaoProvider2, processorProvider, cacheProvider, getAppContextProvider);
    this.netProviderMembersInjector = NetProvider_MembersInjector.create(getILogProvider, dbDaoProvider, dbDaoProvider2, processorProvider, cacheProvider, getAppContextProvider);
    // DbHelper has no injected fields, so its factory is given a no-op members injector and only
    // the app context.
    this.dbHelperProvider = DbHelper_Factory.create(MembersInjectors.noOp(), getAppContextProvider);
    this.dbHandlerMembersInjector = DbHandler_MembersInjector.create(getILogProvider, dbHelperProvider);
    this.cacheProviderMembersInjector = CacheProvider_MembersInjector.create(getILogProvider, dbDaoProvider2);
    this.userDataDaoMembersInjector = UserDataDao_MembersInjector.create(getILogProvider);
    // Must be assigned before the UIVSOperator and NameCache injectors below, which both take it.
    this.getInvalidDurationProvider = DIModule_GetInvalidDurationFactory.create(builder.dIModule);
    this.uIVSOperatorMembersInjector = UIVSOperator_MembersInjector.create(getILogProvider, getInvalidDurationProvider, dbDaoProvider2, processorProvider, cacheProvider, getAppContextProvider);
    this.cacheDaoMembersInjector = CacheDao_MembersInjector.create(getAppContextProvider);
    this.uIVSInstanceMembersInjector = UIVSInstance_MembersInjector.create(getILogProvider);
    this.processorManagerMembersInjector = ProcessorManager_MembersInjector.create(getILogProvider);
    this.nameCacheMembersInjector = NameCache_MembersInjector.create(getILogProvider, getAppContextProvider, getInvalidDurationProvider);
  }

  @Override
  public Context getAppContext() {
    return getAppContextProvider.get();
  }

  @Override
  public long getCurrentUid() {
    // The Long from the provider is unboxed here, so a null from DIModule throws
    // NullPointerException.
    return getCurrentUidProvider.get();
  }

  @Override
  public ILog getILog() {
    return getILogProvider.get();
  }

  @Override
  public void inject(DbProvider dbProvider) {
    dbProviderMembersInjector.injectMembers(dbProvider);
  }

  @Override
  public void inject(NetProvider netProvider) {
    netProviderMembersInjector.injectMembers(netProvider);
  }

  @Override
  public void inject(DbDao dbDao) {
    // DbDao has no injected members, so this call does nothing; the same holds for the three DAO
    // overloads below that also use noOp.
    MembersInjectors.<DbDao>noOp().injectMembers(dbDao);
  }

  @Override
  public void inject(DbHandler dbHandler) {
    dbHandlerMembersInjector.injectMembers(dbHandler);
  }

  @Override
  public void inject(CacheProvider cacheProvider) {
    cacheProviderMembersInjector.injectMembers(cacheProvider);
  }

  @Override
  public void inject(UserDataDao userInfoViewDao) {
    userDataDaoMembersInjector.injectMembers(userInfoViewDao);
  }

  @Override
  public void inject(TemplateDao templateDao) {
    MembersInjectors.<TemplateDao>noOp().injectMembers(templateDao);
  }

  @Override
  public void inject(TemplateUpdateTimeDao templateUpdateTimeDao) {
    MembersInjectors.<TemplateUpdateTimeDao>noOp().injectMembers(templateUpdateTimeDao);
  }

  @Override
  public void inject(RefreshUserDataDao refreshUserDataDao) {
    MembersInjectors.<RefreshUserDataDao>noOp().injectMembers(refreshUserDataDao);
  }

  @Override
  public void inject(UIVSOperator uivsOperator) {
    uIVSOperatorMembersInjector.injectMembers(uivsOperator);
  }

  @Override
  public void inject(CacheDao cacheDao) {
    cacheDaoMembersInjector.injectMembers(cacheDao);
  }

  @Override
  public void inject(UIVSInstance uivsInstance) {
    uIVSInstanceMembersInjector.injectMembers(uivsInstance);
  }

  @Override
  public void inject(ProcessorManager processorManager) {
    processorManagerMembersInjector.injectMembers(processorManager);
  }

  @Override
  public void inject(NameCache nameCache) {
    nameCacheMembersInjector.injectMembers(nameCache);
  }

  @Override
  public IUIVSOperator operator() {
    // Scoped, so repeated calls on one component return the same operator; a second create()
    // yields a separate one.
    return getIUIVSOperatorProvider.get();
  }

  @Override
  public IProcessorManager processor() {
    return processorProvider.get();
  }

  /**
   * Each module slot may be set once or left null. The setters replace any earlier value, and
   * build fills the empty slots.
   */
  public static final class Builder {
    private DIModule dIModule;
    private UIVSOperator.Module module;
    private ProcessorManager.Module module2;
    private DbDao.Module module3;
    private CacheDao.Module module4;
    private NameCache.Module module5;
  
    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }
  
    /**
     * A new DaggerSDKCmp is built on each call, so calling build twice gives two graphs with
     * separate singletons sharing the same module objects.
     */
    public SDKCmp build() {  
      if (dIModule == null) {
        this.dIModule = new DIModule();
      }
      if (module == null) {
        this.module = new UIVSOperator.Module();
      }
      if (module2 == null) {
        this.module2 = new ProcessorManager.Module();
      }
      if (module3 == null) {
        this.module3 = new DbDao.Module();
      }
      if (module4 == null) {
        this.module4 = new CacheDao.Module();
      }
      if (module5 == null) {
        this.module5 = new NameCache.Module();
      }
      return new DaggerSDKCmp(this);
    }
  
    public Builder dIModule(DIModule dIModule) {  
      // Preconditions.checkNotNull throws NullPointerException on null, so a module cannot be
      // cleared back to the default through a setter.
      this.dIModule = Preconditions.checkNotNull(dIModule);
      return this;
    }
  
    public Builder module(UIVSOperator.Module module) {  
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  
    /**
     * The module setters are overloads told apart only by parameter type; each one fills its own
     * slot, here module2.
     */
    public Builder module(ProcessorManager.Module module) {  
      this.module2 = Preconditions.checkNotNull(module);
      return this;
    }
  
    public Builder module(DbDao.Module module) {  
      this.module3 = Preconditions.checkNotNull(module);
      return this;
    }
  
    public Builder module(CacheDao.Module module) {  
      this.module4 = Preconditions.checkNotNull(module);
      return this;
    }
  
    public Builder module(NameCache.Module module) {  
      this.module5 = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
