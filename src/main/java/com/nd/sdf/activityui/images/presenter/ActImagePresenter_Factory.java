/*
 * Dagger Factory for ActImagePresenter. Each get() builds a fresh presenter from the current
 * operator and error-helper providers and passes it through the members injector before returning
 * it. create simply forwards its arguments to the constructor.
 */
package com.nd.sdf.activityui.images.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActImagePresenter_Factory implements Factory<ActImagePresenter> {
  private final MembersInjector<ActImagePresenter> actImagePresenterMembersInjector;

  private final Provider<IActivityOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  public ActImagePresenter_Factory(
      MembersInjector<ActImagePresenter> actImagePresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    // These null checks take effect only when assertions are enabled at runtime.
    assert actImagePresenterMembersInjector != null;
    this.actImagePresenterMembersInjector = actImagePresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public ActImagePresenter get() {
    // The providers are asked on every call, so whether the dependencies are shared is decided by
    // them, not by this factory.
    return MembersInjectors.injectMembers(
        actImagePresenterMembersInjector,
        new ActImagePresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<ActImagePresenter> create(
      MembersInjector<ActImagePresenter> actImagePresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    return new ActImagePresenter_Factory(
        actImagePresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
