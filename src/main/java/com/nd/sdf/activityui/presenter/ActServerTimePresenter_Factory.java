/*
 * Builds ActServerTimePresenter on demand. get() takes a fresh operator from its provider,
 * constructs the presenter, and applies the members injector before returning it. create is a
 * static alternative to calling the constructor.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActServerTimePresenter_Factory implements Factory<ActServerTimePresenter> {
  private final MembersInjector<ActServerTimePresenter> actServerTimePresenterMembersInjector;

  private final Provider<IActivityOperator> mOperatorProvider;

  /**
   * These null checks are asserts and run only with assertions enabled. Otherwise a null argument
   * is stored, and the failure appears only when get() runs.
   */
  public ActServerTimePresenter_Factory(
      MembersInjector<ActServerTimePresenter> actServerTimePresenterMembersInjector, 
      Provider<IActivityOperator> mOperatorProvider) {    assert actServerTimePresenterMembersInjector != null;
    this.actServerTimePresenterMembersInjector = actServerTimePresenterMembersInjector;
    assert mOperatorProvider != null;
    this.mOperatorProvider = mOperatorProvider;
  }

  @Override
  public ActServerTimePresenter get() {
    return MembersInjectors.injectMembers(
        actServerTimePresenterMembersInjector,
        new ActServerTimePresenter(mOperatorProvider.get()));
  }

  public static Factory<ActServerTimePresenter> create(
      MembersInjector<ActServerTimePresenter> actServerTimePresenterMembersInjector, 
      Provider<IActivityOperator> mOperatorProvider) {
    return new ActServerTimePresenter_Factory(
        actServerTimePresenterMembersInjector, 
        mOperatorProvider);
  }
}
