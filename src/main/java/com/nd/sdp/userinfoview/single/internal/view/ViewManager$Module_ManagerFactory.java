/*
 * Supplies the public view manager by calling the module's manager method on each get; this
 * factory caches nothing, so reuse depends on the component's scope.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import com.nd.sdp.userinfoview.single.IUserInfoViewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that produces the IUserInfoViewManager binding from ViewManager.Module.manager().
 */
public final class ViewManager$Module_ManagerFactory implements Factory<IUserInfoViewManager> {
  private final ViewManager.Module module;

  public ViewManager$Module_ManagerFactory(ViewManager.Module module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IUserInfoViewManager get() {
    // A null manager from the module becomes a NullPointerException with this message, so callers
    // never receive null.
    return Preconditions.checkNotNull(
        module.manager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IUserInfoViewManager> create(ViewManager.Module module) {
    return new ViewManager$Module_ManagerFactory(module);
  }
}
