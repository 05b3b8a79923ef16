/*
 * Builds ActCommentsPresenter for dependency injection. get() takes a fresh IActivityOperator and
 * IError from their providers, constructs the presenter, and then runs the members injector on it
 * before returning it. create is a static shortcut to the constructor. The asserts reject null
 * arguments only when Java assertions are enabled.
 */
package com.nd.sdf.activityui.comments.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActCommentsPresenter_Factory implements Factory<ActCommentsPresenter> {
  private final MembersInjector<ActCommentsPresenter> actCommentsPresenterMembersInjector;

  private final Provider<IActivityOperator> operatorProvider;

  private final Provider<IError> iErrorProvider;

  public ActCommentsPresenter_Factory(
      MembersInjector<ActCommentsPresenter> actCommentsPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider,
      Provider<IError> iErrorProvider) {  
    assert actCommentsPresenterMembersInjector != null;
    this.actCommentsPresenterMembersInjector = actCommentsPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert iErrorProvider != null;
    this.iErrorProvider = iErrorProvider;
  }

  @Override
  public ActCommentsPresenter get() {  
    // Each call makes a new presenter; constructor arguments are supplied first, then member
    // injection runs on the finished object.
    return MembersInjectors.injectMembers(
        actCommentsPresenterMembersInjector,
        new ActCommentsPresenter(operatorProvider.get(), iErrorProvider.get()));
  }

  public static Factory<ActCommentsPresenter> create(
      MembersInjector<ActCommentsPresenter> actCommentsPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider,
      Provider<IError> iErrorProvider) {  
    return new ActCommentsPresenter_Factory(
        actCommentsPresenterMembersInjector, operatorProvider, iErrorProvider);
  }
}
