/*
 * Creates ActivitySignsPresenter objects for injection. It asks each provider for its current
 * value, builds the presenter with those values and runs the members injector on it. Each get()
 * call returns a new presenter.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivitySignsPresenter_Factory implements Factory<ActivitySignsPresenter> {
  private final MembersInjector<ActivitySignsPresenter> activitySignsPresenterMembersInjector;

  private final Provider<IActivityOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  public ActivitySignsPresenter_Factory(
      MembersInjector<ActivitySignsPresenter> activitySignsPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    // These checks run only when Java assertions are enabled. Without them, a null argument is
    // stored and shows up later when get() dereferences it.
    assert activitySignsPresenterMembersInjector != null;
    this.activitySignsPresenterMembersInjector = activitySignsPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public ActivitySignsPresenter get() {
    return MembersInjectors.injectMembers(
        activitySignsPresenterMembersInjector,
        new ActivitySignsPresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  /**
   * Static helper that builds the factory from the same three dependencies as the constructor.
   */
  public static Factory<ActivitySignsPresenter> create(
      MembersInjector<ActivitySignsPresenter> activitySignsPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    return new ActivitySignsPresenter_Factory(
        activitySignsPresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
