/*
 * Supplies ActivityFavoritePresenter instances to the injector. get() asks both providers for a
 * value, passes them to the presenter's constructor, then applies the members injector to the new
 * presenter and returns it.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActivityFavoritePresenter_Factory implements Factory<ActivityFavoritePresenter> {
  private final MembersInjector<ActivityFavoritePresenter> activityFavoritePresenterMembersInjector;

  private final Provider<IActivityOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  public ActivityFavoritePresenter_Factory(
      MembersInjector<ActivityFavoritePresenter> activityFavoritePresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    // These null checks rely on Java assertions, so they only take effect when assertions are
    // enabled at runtime.
    assert activityFavoritePresenterMembersInjector != null;
    this.activityFavoritePresenterMembersInjector = activityFavoritePresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public ActivityFavoritePresenter get() {
    // A new presenter is built on every call, so two injection sites never share this presenter's
    // subscription state.
    return MembersInjectors.injectMembers(
        activityFavoritePresenterMembersInjector,
        new ActivityFavoritePresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  /**
   * Static entry point equal to calling the constructor; it takes the same three dependencies in
   * the same order.
   */
  public static Factory<ActivityFavoritePresenter> create(
      MembersInjector<ActivityFavoritePresenter> activityFavoritePresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    return new ActivityFavoritePresenter_Factory(
        activityFavoritePresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
