/*
 * Dagger Factory that builds a new ActImagePagePresenter on each get(), taking the operator and
 * error helper from their providers and then running the members injector on the new instance.
 * create is the static entry point that wires the three dependencies into a factory.
 */
package com.nd.sdf.activityui.images.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActImagePagePresenter_Factory implements Factory<ActImagePagePresenter> {
  private final MembersInjector<ActImagePagePresenter> actImagePagePresenterMembersInjector;

  private final Provider<IActivityOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  public ActImagePagePresenter_Factory(
      MembersInjector<ActImagePagePresenter> actImagePagePresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    // These asserts only run when Java assertions are enabled. Otherwise a null argument is stored
    // and only fails later, when get uses it.
    assert actImagePagePresenterMembersInjector != null;
    this.actImagePagePresenterMembersInjector = actImagePagePresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public ActImagePagePresenter get() {
    // Constructor injection happens first and members injection second, and the injected instance
    // is returned. Both providers are queried again on every call.
    return MembersInjectors.injectMembers(
        actImagePagePresenterMembersInjector,
        new ActImagePagePresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<ActImagePagePresenter> create(
      MembersInjector<ActImagePagePresenter> actImagePagePresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider,
      Provider<IError> iErrorProvider) {
    return new ActImagePagePresenter_Factory(
        actImagePagePresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
