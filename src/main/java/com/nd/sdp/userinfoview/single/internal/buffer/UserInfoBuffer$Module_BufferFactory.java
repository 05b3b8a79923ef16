/*
 * Supplies IUserInfoBuffer by calling the module's buffer method on each get, with no caching in
 * this factory.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the IUserInfoBuffer binding from UserInfoBuffer.Module.buffer().
 */
public final class UserInfoBuffer$Module_BufferFactory implements Factory<IUserInfoBuffer> {
  private final UserInfoBuffer.Module module;

  public UserInfoBuffer$Module_BufferFactory(UserInfoBuffer.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IUserInfoBuffer get() {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // handing back a null buffer.
    return Preconditions.checkNotNull(
        module.buffer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUserInfoBuffer> create(UserInfoBuffer.Module module) {
    return new UserInfoBuffer$Module_BufferFactory(module);
  }
}
