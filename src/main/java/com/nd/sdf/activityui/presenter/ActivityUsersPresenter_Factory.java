/*
 * Builds ActivityUsersPresenter objects for Dagger. get() asks each provider for a fresh
 * IActivityOperator and IError, passes them to the presenter's constructor, then runs the members
 * injector over the new object before returning it. Nothing is cached, so every get() call yields
 * a new presenter.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivityUsersPresenter_Factory implements Factory<ActivityUsersPresenter> {
  private final MembersInjector<ActivityUsersPresenter> activityUsersPresenterMembersInjector;

  private final Provider<IActivityOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  public ActivityUsersPresenter_Factory(
      MembersInjector<ActivityUsersPresenter> activityUsersPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    // These asserts reject nulls only when the JVM runs with assertions enabled; otherwise a null
    // provider is stored and get() throws a NullPointerException when it calls it.
    assert activityUsersPresenterMembersInjector != null;
    this.activityUsersPresenterMembersInjector = activityUsersPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public ActivityUsersPresenter get() {
    return MembersInjectors.injectMembers(
        activityUsersPresenterMembersInjector, new ActivityUsersPresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  /**
   * Static entry point that does the same as the constructor but returns the result typed as the
   * Factory interface.
   */
  public static Factory<ActivityUsersPresenter> create(
      MembersInjector<ActivityUsersPresenter> activityUsersPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    return new ActivityUsersPresenter_Factory(activityUsersPresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
