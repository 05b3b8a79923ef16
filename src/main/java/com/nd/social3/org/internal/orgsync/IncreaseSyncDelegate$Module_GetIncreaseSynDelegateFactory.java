/*
 * Adapts IncreaseSyncDelegate.Module to Dagger's Factory interface. The factory keeps the module
 * it was given, and each get asks the module for a delegate and rejects a null result.
 */
package com.nd.social3.org.internal.orgsync;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class IncreaseSyncDelegate$Module_GetIncreaseSynDelegateFactory implements Factory<IncreaseSyncDelegate> {
  private final IncreaseSyncDelegate.Module module;

  public IncreaseSyncDelegate$Module_GetIncreaseSynDelegateFactory(IncreaseSyncDelegate.Module module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public IncreaseSyncDelegate get() {  
    // Each call runs the module method again, which builds a new delegate. A null result throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.getIncreaseSynDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point with the same effect as the constructor.
   */
  public static Factory<IncreaseSyncDelegate> create(IncreaseSyncDelegate.Module module) {
    return new IncreaseSyncDelegate$Module_GetIncreaseSynDelegateFactory(module);
  }
}
