/*
 * Provider for IProcessorManager. Each get() calls ProcessorManager.Module.processor() again, so
 * whether callers share an instance is up to the module.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the IProcessorManager binding from ProcessorManager.Module.processor().
 */
public final class ProcessorManager$Module_ProcessorFactory implements Factory<IProcessorManager> {
  private final ProcessorManager.Module module;

  public ProcessorManager$Module_ProcessorFactory(ProcessorManager.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IProcessorManager get() {
    // A null from processor() throws NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNull(
        module.processor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equal to calling the constructor.
   */
  public static Factory<IProcessorManager> create(ProcessorManager.Module module) {
    return new ProcessorManager$Module_ProcessorFactory(module);
  }
}
