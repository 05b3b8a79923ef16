/*
 * Dagger factory that builds a new MyActivityPresenter on every get() call. The operator comes
 * from its provider, and the members injector then runs over the new presenter before it is
 * returned.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyActivityPresenter_Factory implements Factory<MyActivityPresenter> {
  private final MembersInjector<MyActivityPresenter> myActivityPresenterMembersInjector;

  private final Provider<IActivityOperator> operatorProvider;

  public MyActivityPresenter_Factory(
      MembersInjector<MyActivityPresenter> myActivityPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider) {
    // These asserts check for null only when assertions are enabled at runtime; otherwise a null
    // is stored as is.
    assert myActivityPresenterMembersInjector != null;
    this.myActivityPresenterMembersInjector = myActivityPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
  }

  @Override
  public MyActivityPresenter get() {
    return MembersInjectors.injectMembers(
        myActivityPresenterMembersInjector, new MyActivityPresenter(operatorProvider.get()));
  }

  /**
   * Static creation method that does the same as the constructor and returns the result typed as
   * the Factory interface.
   */
  public static Factory<MyActivityPresenter> create(
      MembersInjector<MyActivityPresenter> myActivityPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider) {
    return new MyActivityPresenter_Factory(myActivityPresenterMembersInjector, operatorProvider);
  }
}
