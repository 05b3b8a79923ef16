/*
 * Sets the log field of a ProcessorManager from a provider. The provider is asked again on every
 * injectMembers call, so each injection gets whatever it returns at that moment.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import com.nd.ent.ILog;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProcessorManager_MembersInjector implements MembersInjector<ProcessorManager> {
  private final Provider<ILog> getILogProvider;

  public ProcessorManager_MembersInjector(Provider<ILog> getILogProvider) {
    assert getILogProvider != null;
    this.getILogProvider = getILogProvider;
  }

  public static MembersInjector<ProcessorManager> create(Provider<ILog> getILogProvider) {
    return new ProcessorManager_MembersInjector(getILogProvider);
  }

  @Override
  public void injectMembers(ProcessorManager instance) {
    // A null instance is rejected at once with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = getILogProvider.get();
  }
}
