/*
 * Supplies IBuffer by calling the module's buffer method on each get, caching nothing here and
 * relying on the enclosing scope for reuse.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the IBuffer binding from Buffer.Module.buffer().
 */
public final class Buffer$Module_BufferFactory implements Factory<IBuffer> {
  private final Buffer.Module module;

  public Buffer$Module_BufferFactory(Buffer.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IBuffer get() {
    // A null buffer from the module is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.buffer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IBuffer> create(Buffer.Module module) {
    return new Buffer$Module_BufferFactory(module);
  }
}
