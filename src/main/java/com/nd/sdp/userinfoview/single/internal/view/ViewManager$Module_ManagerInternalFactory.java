/*
 * Dagger factory for the IUserInfoViewManagerInternal binding: it keeps one ViewManager.Module
 * and, on every get(), calls its managerInternal() again without caching the result.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the IUserInfoViewManagerInternal binding from ViewManager.Module.managerInternal().
 */
public final class ViewManager$Module_ManagerInternalFactory implements Factory<IUserInfoViewManagerInternal> {
  private final ViewManager.Module module;

  public ViewManager$Module_ManagerInternalFactory(ViewManager.Module module) {
    // The assert checks only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public IUserInfoViewManagerInternal get() {
    // A null from managerInternal() becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.managerInternal(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUserInfoViewManagerInternal> create(ViewManager.Module module) {
    return new ViewManager$Module_ManagerInternalFactory(module);
  }
}
