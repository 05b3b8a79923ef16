/*
 * Supplies ActActivityTagPresenter instances for dependency injection. Each get call pulls an
 * operator and an error handler from their providers, constructs the presenter, and then runs the
 * members injector over it. create only wraps its three arguments in a new factory.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActActivityTagPresenter_Factory implements Factory<ActActivityTagPresenter> {
  private final MembersInjector<ActActivityTagPresenter> actActivityTagPresenterMembersInjector;
  private final Provider<IActivityOperator> mOperatorProvider;
  private final Provider<IError> iErrorProvider;

  public ActActivityTagPresenter_Factory(
      MembersInjector<ActActivityTagPresenter> actActivityTagPresenterMembersInjector,
      Provider<IActivityOperator> mOperatorProvider,
      Provider<IError> iErrorProvider) {  
    // These null checks run only when JVM assertions are enabled; otherwise a null provider
    // surfaces at the first get call.
    assert actActivityTagPresenterMembersInjector != null;
    this.actActivityTagPresenterMembersInjector = actActivityTagPresenterMembersInjector;  
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;  
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;  
  }

  @Override
  public ActActivityTagPresenter get() {  
    // Providers are queried on every call, so each presenter receives whatever instances they
    // supply at that moment, and the members injector then fills any injected fields.
    return MembersInjectors.injectMembers(
        actActivityTagPresenterMembersInjector, new ActActivityTagPresenter(mOperatorProvider.get(), iErrorProvider.get())); 
  }

  public static Factory<ActActivityTagPresenter> create(
      MembersInjector<ActActivityTagPresenter> actActivityTagPresenterMembersInjector,
      Provider<IActivityOperator> mOperatorProvider,
      Provider<IError> iErrorProvider) {  
    return new ActActivityTagPresenter_Factory(actActivityTagPresenterMembersInjector, mOperatorProvider, iErrorProvider);
  }
}
