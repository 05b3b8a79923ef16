/*
 * Gives a ViewImpl its view factory, reading the provider once on every injectMembers call.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.userinfoview.single.internal.view.types.IFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ViewImpl_MembersInjector implements MembersInjector<ViewImpl> {
  private final Provider<IFactory> factoryProvider;

  /**
   * The null check on the provider applies only when assertions are enabled.
   */
  public ViewImpl_MembersInjector(Provider<IFactory> factoryProvider) {
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<ViewImpl> create(Provider<IFactory> factoryProvider) {
    return new ViewImpl_MembersInjector(factoryProvider);
  }

  @Override
  public void injectMembers(ViewImpl instance) {
    // A null target throws before the provider is read, so no factory lookup happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mIFactory = factoryProvider.get();
  }
}
