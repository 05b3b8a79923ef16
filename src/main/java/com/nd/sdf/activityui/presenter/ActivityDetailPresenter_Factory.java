/*
 * Builds ActivityDetailPresenter instances for dependency injection. Each get() takes a fresh
 * operator and IError from their providers, constructs the presenter, then runs the members
 * injector on it before returning it.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivityDetailPresenter_Factory implements Factory<ActivityDetailPresenter> {
  private final MembersInjector<ActivityDetailPresenter> activityDetailPresenterMembersInjector;

  private final Provider<IActivityOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  public ActivityDetailPresenter_Factory(
      MembersInjector<ActivityDetailPresenter> activityDetailPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    // These asserts run only when the JVM has assertions enabled. Without them, a null argument is
    // stored as it is and fails later inside get().
    assert activityDetailPresenterMembersInjector != null;
    this.activityDetailPresenterMembersInjector = activityDetailPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public ActivityDetailPresenter get() {
    // Provider values are fetched on every call, so each get() returns a new presenter that shares
    // only what the providers themselves reuse.
    return MembersInjectors.injectMembers(
        activityDetailPresenterMembersInjector,
        new ActivityDetailPresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<ActivityDetailPresenter> create(
      MembersInjector<ActivityDetailPresenter> activityDetailPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    return new ActivityDetailPresenter_Factory(
        activityDetailPresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
