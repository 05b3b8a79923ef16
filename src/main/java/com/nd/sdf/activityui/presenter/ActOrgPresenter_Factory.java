/*
 * Supplies ActOrgPresenter instances. get() builds a new presenter with a fresh error helper from
 * its provider, then runs the members injector on it. create is a static shorthand for the
 * constructor.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActOrgPresenter_Factory implements Factory<ActOrgPresenter> {
  private final MembersInjector<ActOrgPresenter> actOrgPresenterMembersInjector;

  private final Provider<IError> iErrorProvider;

  /**
   * These null checks are asserts, so they apply only when assertions are enabled at run time.
   */
  public ActOrgPresenter_Factory(
      MembersInjector<ActOrgPresenter> actOrgPresenterMembersInjector, 
      Provider<IError> iErrorProvider) {    assert actOrgPresenterMembersInjector != null;
    this.actOrgPresenterMembersInjector = actOrgPresenterMembersInjector;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public ActOrgPresenter get() {
    return MembersInjectors.injectMembers(
        actOrgPresenterMembersInjector, new ActOrgPresenter(iErrorProvider.get()));
  }

  public static Factory<ActOrgPresenter> create(
      MembersInjector<ActOrgPresenter> actOrgPresenterMembersInjector, 
      Provider<IError> iErrorProvider) {
    return new ActOrgPresenter_Factory(actOrgPresenterMembersInjector, iErrorProvider);
  }
}
