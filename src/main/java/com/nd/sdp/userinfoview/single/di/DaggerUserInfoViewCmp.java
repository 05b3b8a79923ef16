/*
 * Dagger-generated component that builds and holds the object graph for the user info view.
 * Builder.build() supplies a default instance for any module left unset, and the constructor runs
 * initialize() once to create every provider and members injector. Most bindings are wrapped in
 * ScopedProvider, so one component instance hands out a single cached object per binding. The
 * invalid duration is not wrapped and is produced again on each get(). Accessor methods return
 * provider values, and the inject methods fill the fields of objects that were constructed
 * elsewhere.
 */
package com.nd.sdp.userinfoview.single.di;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG$Module_VFactory;
import com.nd.sdp.userinfoview.single.for_group.ViewManagerG_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer$Module_BufferFactory;
import com.nd.sdp.userinfoview.single.internal.buffer.Buffer_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.buffer.IUserInfoBuffer;
import com.nd.sdp.userinfoview.single.internal.buffer.UserInfoBuffer;
import com.nd.sdp.userinfoview.single.internal.buffer.UserInfoBuffer$Module_BufferFactory;
import com.nd.sdp.userinfoview.single.internal.buffer.UserInfoBuffer_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;
import com.nd.sdp.userinfoview.single.internal.view.ViewImpl;
import com.nd.sdp.userinfoview.single.internal.view.ViewImpl_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager$Module_ManagerFactory;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager$Module_ManagerInternalFactory;
import com.nd.sdp.userinfoview.single.internal.view.ViewManager_MembersInjector;
import com.nd.sdp.userinfoview.single.internal.view.types.Factory;
import com.nd.sdp.userinfoview.single.internal.view.types.Factory$Module_FactoryFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;
import com.nd.sdp.userinfoview.single.internal.view.types.ParticleName;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerUserInfoViewCmp implements UserInfoViewCmp {
  /**
   * Every provider and injector field is assigned exactly once in initialize() and only read
   * afterwards.
   */
  private Provider<Context> getAppContextProvider;

  private Provider<IUserInfoViewManager> managerProvider;

  private Provider<IViewManagerG> viewManagerGProvider;

  private Provider<IBuffer> bufferProvider;

  private Provider<IUserInfoBuffer> userInfoBufferProvider;

  private Provider<ILog> getILogProvider;

  private Provider<IUIVSOperator> operatorProvider;

  /**
   * This provider is unscoped, unlike the rest, so each injection asks the module again instead of
   * reusing a cached Long.
   */
  private Provider<Long> getInvalidDurationProvider;

  private MembersInjector<ViewManager> viewManagerMembersInjector;

  private Provider<IFactory> factoryProvider;

  private MembersInjector<ViewImpl> viewImplMembersInjector;

  private MembersInjector<ViewManagerG> viewManagerGMembersInjector;

  private Provider<IUserInfoViewManagerInternal> managerInternalProvider;

  private MembersInjector<Buffer> bufferMembersInjector;

  private MembersInjector<UserInfoBuffer> userInfoBufferMembersInjector;

  /**
   * The assert only runs when assertions are enabled. Otherwise a null builder fails later with a
   * NullPointerException inside initialize().
   */
  private DaggerUserInfoViewCmp(Builder builder) {  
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
   * Shortcut that builds a component with all six default modules.
   */
  public static UserInfoViewCmp create() {  
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    // Statement order matters here: each injector must be created after the providers it receives.
    // For example, managerInternalProvider is created before the Buffer and UserInfoBuffer
    // injectors that take it.
    this.getAppContextProvider = ScopedProvider.create(UserInfoViewModule_GetAppContextFactory.create(builder.userInfoViewModule));    
    this.managerProvider = ScopedProvider.create(ViewManager$Module_ManagerFactory.create(builder.viewManagerModule));    
    this.viewManagerGProvider = ScopedProvider.create(ViewManagerG$Module_VFactory.create(builder.viewManagerGModule));    
    this.getILogProvider = ScopedProvider.create(UserInfoViewModule_GetILogFactory.create(builder.userInfoViewModule));    
    this.bufferProvider = ScopedProvider.create(Buffer$Module_BufferFactory.create(builder.bufferModule));    
    this.userInfoBufferProvider = ScopedProvider.create(UserInfoBuffer$Module_BufferFactory.create(builder.userInfoBufferModule));    
    this.operatorProvider = ScopedProvider.create(UserInfoViewModule_OperatorFactory.create(builder.userInfoViewModule));    
    // Not wrapped in ScopedProvider, so injected objects may receive different values if the
    // module returns different results.
    this.getInvalidDurationProvider = UserInfoViewModule_GetInvalidDurationFactory.create(builder.userInfoViewModule);    
    // ViewManager receives the context, log, both buffers, operator and invalid duration.
    // ViewManagerG below receives the same set except the context.
    this.viewManagerMembersInjector = ViewManager_MembersInjector.create(getILogProvider, bufferProvider, userInfoBufferProvider, getAppContextProvider, operatorProvider, getInvalidDurationProvider);    
    this.factoryProvider = ScopedProvider.create(Factory$Module_FactoryFactory.create(builder.factoryModule));    
    this.viewImplMembersInjector = ViewImpl_MembersInjector.create(factoryProvider);    
    this.viewManagerGMembersInjector = ViewManagerG_MembersInjector.create(getILogProvider, bufferProvider, userInfoBufferProvider, operatorProvider, getInvalidDurationProvider);    
    // Created from the same viewManagerModule as managerProvider, but it is a separate binding
    // with its own cache.
    this.managerInternalProvider = ScopedProvider.create(ViewManager$Module_ManagerInternalFactory.create(builder.viewManagerModule));    
    this.bufferMembersInjector = Buffer_MembersInjector.create(getILogProvider, operatorProvider, managerInternalProvider, viewManagerGProvider);    
    // UserInfoBuffer is given the provider of its own binding, userInfoBufferProvider, along with
    // bufferProvider.
    this.userInfoBufferMembersInjector = UserInfoBuffer_MembersInjector.create(operatorProvider, managerInternalProvider, viewManagerGProvider, getInvalidDurationProvider, userInfoBufferProvider, bufferProvider);
  }

  @Override
  public Context getAppContext() {
    // The first call creates the context through the module and caches it. Later calls on this
    // component return the same object.
    return getAppContextProvider.get();
  }

  @Override
  public IUserInfoViewManager manager() {
    return managerProvider.get();
  }

  @Override
  public IViewManagerG managerForGroup() {
    return viewManagerGProvider.get();
  }

  @Override
  public ILog iLog() {
    return getILogProvider.get();
  }

  @Override
  public IFactory factory() {
    return factoryProvider.get();
  }

  @Override
  public void inject(ViewManager viewManager) {
    viewManagerMembersInjector.injectMembers(viewManager);
  }

  @Override
  public void inject(ViewImpl view) {
    viewImplMembersInjector.injectMembers(view);
  }

  @Override
  public void inject(ParticleName particleName) {
    // ParticleName has no injectable members here, so the no-op injector leaves the object
    // unchanged.
    MembersInjectors.<ParticleName>noOp().injectMembers(particleName);
  }

  @Override
  public void inject(ViewManagerG viewManagerForGroup) {
    viewManagerGMembersInjector.injectMembers(viewManagerForGroup);
  }

  @Override
  public void inject(Buffer buffer) {
    bufferMembersInjector.injectMembers(buffer);
  }

  @Override
  public void inject(UserInfoBuffer buffer) {
    userInfoBufferMembersInjector.injectMembers(buffer);
  }

  public static final class Builder {
    private UserInfoViewModule userInfoViewModule;

    private ViewManager.Module viewManagerModule;

    private ViewManagerG.Module viewManagerGModule;

    private Buffer.Module bufferModule;

    private UserInfoBuffer.Module userInfoBufferModule;

    private Factory.Module factoryModule;

    private Builder() {  
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * Only modules still null get defaults, so modules set earlier through the setters are kept.
     */
    public UserInfoViewCmp build() {  
      if (userInfoViewModule == null) {
        this.userInfoViewModule = new UserInfoViewModule();
      }
      if (viewManagerModule == null) {
        this.viewManagerModule = new ViewManager.Module();
      }
      if (viewManagerGModule == null) {
        this.viewManagerGModule = new ViewManagerG.Module();
      }
      if (bufferModule == null) {
        this.bufferModule = new Buffer.Module();
      }
      if (userInfoBufferModule == null) {
        this.userInfoBufferModule = new UserInfoBuffer.Module();
      }
      if (factoryModule == null) {
        this.factoryModule = new Factory.Module();
      }
      // The component copies the module references during initialize(). A later setter call on
      // this builder does not affect it, and calling build() again gives a new component with its
      // own caches.
      return new DaggerUserInfoViewCmp(this);
    }

    public Builder userInfoViewModule(UserInfoViewModule userInfoViewModule) {  
      // Preconditions.checkNotNull throws a NullPointerException on null, so a module can never be
      // cleared back to its default this way.
      this.userInfoViewModule = Preconditions.checkNotNull(userInfoViewModule);
      return this;
    }

    /**
     * The overloads of module(...) are picked by parameter type, so each call sets exactly one
     * module field.
     */
    public Builder module(ViewManager.Module viewManagerModule) {  
      this.viewManagerModule = Preconditions.checkNotNull(viewManagerModule);
      return this;
    }

    public Builder module(ViewManagerG.Module viewManagerGModule) {  
      this.viewManagerGModule = Preconditions.checkNotNull(viewManagerGModule);
      return this;
    }

    public Builder module(Buffer.Module bufferModule) {  
      this.bufferModule = Preconditions.checkNotNull(bufferModule);
      return this;
    }

    public Builder module(UserInfoBuffer.Module userInfoBufferModule) {  
      this.userInfoBufferModule = Preconditions.checkNotNull(userInfoBufferModule);
      return this;
    }

    public Builder module(Factory.Module factoryModule) {  
      this.factoryModule = Preconditions.checkNotNull(factoryModule);
      return this;
    }
  }
}
