/*
 * Dagger factory for ILog: get() delegates to DIModule.getILog and rejects a null result with
 * NullPointerException.
 */
package com.nd.sdp.userinfoview.sdk.internal.di;

import com.nd.ent.ILog;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the ILog binding from DIModule.getILog().
 */
public final class DIModule_GetILogFactory implements Factory<ILog> {
  private final DIModule module;

  public DIModule_GetILogFactory(DIModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ILog get() {
    // The module method runs on each call; sharing a single log relies on the @Singleton scope
    // kept by the component.
    return Preconditions.checkNotNull(
        module.getILog(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILog> create(DIModule module) {
    return new DIModule_GetILogFactory(module);
  }
}
