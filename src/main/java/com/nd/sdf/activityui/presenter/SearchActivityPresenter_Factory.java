/*
 * Dagger factory that builds a new SearchActivityPresenter on every get() call. It takes the
 * operator from its provider, constructs the presenter, and runs the members injector over it
 * before returning it.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class SearchActivityPresenter_Factory implements Factory<SearchActivityPresenter> {
  private final MembersInjector<SearchActivityPresenter> searchActivityPresenterMembersInjector;

  private final Provider<IActivityOperator> operatorProvider;

  public SearchActivityPresenter_Factory(
      MembersInjector<SearchActivityPresenter> searchActivityPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider) {
    // These asserts reject nulls only when the JVM has assertions enabled; otherwise a null
    // provider fails later, when get() calls it.
    assert searchActivityPresenterMembersInjector != null;
    this.searchActivityPresenterMembersInjector = searchActivityPresenterMembersInjector;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
  }

  @Override
  public SearchActivityPresenter get() {
    return MembersInjectors.injectMembers(
        searchActivityPresenterMembersInjector,
        new SearchActivityPresenter(operatorProvider.get()));
  }

  /**
   * Static creation method that does the same as the constructor and returns the result typed as
   * the Factory interface.
   */
  public static Factory<SearchActivityPresenter> create(
      MembersInjector<SearchActivityPresenter> searchActivityPresenterMembersInjector,
      Provider<IActivityOperator> operatorProvider) {
    return new SearchActivityPresenter_Factory(
        searchActivityPresenterMembersInjector, operatorProvider);
  }
}
