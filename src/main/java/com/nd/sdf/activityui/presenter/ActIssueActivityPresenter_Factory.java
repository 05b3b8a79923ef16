/*
 * Builds ActIssueActivityPresenter for the Dagger object graph. Each get() pulls a fresh operator
 * and error helper from their providers, constructs a new presenter with them, then runs the
 * members injector over it before returning it. The static create method is a named entry point to
 * the constructor.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActIssueActivityPresenter_Factory implements Factory<ActIssueActivityPresenter> {
  private final MembersInjector<ActIssueActivityPresenter> actIssueActivityPresenterMembersInjector;

  private final Provider<IActivityOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  /**
   * These null checks are asserts, so they run only when Java assertions are enabled. Otherwise a
   * null provider passes here and fails later, when get() dereferences it.
   */
  public ActIssueActivityPresenter_Factory(
      MembersInjector<ActIssueActivityPresenter> actIssueActivityPresenterMembersInjector, 
      Provider<IActivityOperator> operatorProvider, 
      Provider<IError> iErrorProvider) {    assert actIssueActivityPresenterMembersInjector != null;
    this.actIssueActivityPresenterMembersInjector = actIssueActivityPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public ActIssueActivityPresenter get() {
    return MembersInjectors.injectMembers(
        actIssueActivityPresenterMembersInjector,
        new ActIssueActivityPresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<ActIssueActivityPresenter> create(
      MembersInjector<ActIssueActivityPresenter> actIssueActivityPresenterMembersInjector, 
      Provider<IActivityOperator> operatorProvider, 
      Provider<IError> iErrorProvider) {
    return new ActIssueActivityPresenter_Factory(
        actIssueActivityPresenterMembersInjector, 
        operatorProvider, 
        iErrorProvider);
  }
}
