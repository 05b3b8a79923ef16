/*
 * Sets a UIVSInstance's log field from a provider. The provider is asked again on each
 * injectMembers call, so every injection takes its current result.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import com.nd.ent.ILog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UIVSInstance_MembersInjector implements MembersInjector<UIVSInstance> {
  private final Provider<ILog> getILogProvider;

  public UIVSInstance_MembersInjector(Provider<ILog> getILogProvider) {
    assert getILogProvider != null;
    this.getILogProvider = getILogProvider;
  }

  public static MembersInjector<UIVSInstance> create(Provider<ILog> getILogProvider) {
    return new UIVSInstance_MembersInjector(getILogProvider);
  }

  @Override
  public void injectMembers(UIVSInstance instance) {
    // A null instance is rejected at once with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = getILogProvider.get();
  }
}
