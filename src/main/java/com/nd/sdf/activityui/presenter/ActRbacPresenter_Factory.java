/*
 * Creates ActRbacPresenter for injection. get() constructs a presenter with a fresh error helper
 * from the provider, then applies the members injector before returning it. create is a static
 * wrapper around the constructor.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActRbacPresenter_Factory implements Factory<ActRbacPresenter> {
  private final MembersInjector<ActRbacPresenter> actRbacPresenterMembersInjector;

  private final Provider<IError> iErrorProvider;

  /**
   * These asserts guard against null arguments only when assertions are enabled. Without them, a
   * null provider surfaces later, as an exception in get().
   */
  public ActRbacPresenter_Factory(
      MembersInjector<ActRbacPresenter> actRbacPresenterMembersInjector, 
      Provider<IError> iErrorProvider) {    assert actRbacPresenterMembersInjector != null;
    this.actRbacPresenterMembersInjector = actRbacPresenterMembersInjector;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public ActRbacPresenter get() {
    return MembersInjectors.injectMembers(
        actRbacPresenterMembersInjector, new ActRbacPresenter(iErrorProvider.get()));
  }

  public static Factory<ActRbacPresenter> create(
      MembersInjector<ActRbacPresenter> actRbacPresenterMembersInjector, 
      Provider<IError> iErrorProvider) {
    return new ActRbacPresenter_Factory(actRbacPresenterMembersInjector, iErrorProvider);
  }
}
