/*
 * Supplies ActActivityTypePresenter instances for dependency injection. Each get call takes an
 * operator and an error handler from their providers, constructs the presenter, and then passes it
 * through the members injector. create only wraps its three arguments in a new factory.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActActivityTypePresenter_Factory implements Factory<ActActivityTypePresenter> {
  private final MembersInjector<ActActivityTypePresenter> actActivityTypePresenterMembersInjector;
  private final Provider<IActivityOperator> mOperatorProvider;
  private final Provider<IError> iErrorProvider;

  public ActActivityTypePresenter_Factory(
      MembersInjector<ActActivityTypePresenter> actActivityTypePresenterMembersInjector,
      Provider<IActivityOperator> mOperatorProvider,
      Provider<IError> iErrorProvider) {  
    // Checked only when JVM assertions are enabled; without them, a null provider fails later at
    // the first get call.
    assert actActivityTypePresenterMembersInjector != null;
    this.actActivityTypePresenterMembersInjector = actActivityTypePresenterMembersInjector;  
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;  
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;  
  }

  @Override
  public ActActivityTypePresenter get() {  
    // Both providers are read on every get call, so each presenter gets the instances they yield
    // at that time, and the members injector then fills any injected fields.
    return MembersInjectors.injectMembers(
        actActivityTypePresenterMembersInjector, new ActActivityTypePresenter(mOperatorProvider.get(), iErrorProvider.get())); 
  }

  public static Factory<ActActivityTypePresenter> create(
      MembersInjector<ActActivityTypePresenter> actActivityTypePresenterMembersInjector,
      Provider<IActivityOperator> mOperatorProvider,
      Provider<IError> iErrorProvider) {  
    return new ActActivityTypePresenter_Factory(actActivityTypePresenterMembersInjector, mOperatorProvider, iErrorProvider);
  }
}
