/*
 * Supplies ActHomepageConfigPresenter instances for dependency injection. Each get call draws an
 * operator and an error handler from their providers, builds the presenter with them, and then
 * runs the members injector over the new instance. create only wraps its three arguments in a new
 * factory.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActHomepageConfigPresenter_Factory implements Factory<ActHomepageConfigPresenter> {
  private final MembersInjector<ActHomepageConfigPresenter> actHomepageConfigPresenterMembersInjector;
  private final Provider<IActivityOperator> mOperatorProvider;
  private final Provider<IError> iErrorProvider;

  public ActHomepageConfigPresenter_Factory(
      MembersInjector<ActHomepageConfigPresenter> actHomepageConfigPresenterMembersInjector,
      Provider<IActivityOperator> mOperatorProvider,
      Provider<IError> iErrorProvider) {  
    // Evaluated only when JVM assertions are enabled; otherwise a null provider first shows up as
    // a failure inside get.
    assert actHomepageConfigPresenterMembersInjector != null;
    this.actHomepageConfigPresenterMembersInjector = actHomepageConfigPresenterMembersInjector;  
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;  
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;  
  }

  @Override
  public ActHomepageConfigPresenter get() {  
    // Providers are read on every call, so each presenter receives the instances they currently
    // supply, and the members injector then fills any injected fields.
    return MembersInjectors.injectMembers(
        actHomepageConfigPresenterMembersInjector, new ActHomepageConfigPresenter(mOperatorProvider.get(), iErrorProvider.get())); 
  }

  public static Factory<ActHomepageConfigPresenter> create(
      MembersInjector<ActHomepageConfigPresenter> actHomepageConfigPresenterMembersInjector,
      Provider<IActivityOperator> mOperatorProvider,
      Provider<IError> iErrorProvider) {  
    return new ActHomepageConfigPresenter_Factory(actHomepageConfigPresenterMembersInjector, mOperatorProvider, iErrorProvider);
  }
}
