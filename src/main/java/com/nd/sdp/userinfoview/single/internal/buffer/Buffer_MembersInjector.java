/*
 * Fills a Buffer's log, operator, internal view manager and group view manager fields from four
 * providers given at construction. Every injectMembers call reads each provider once, in field
 * order, and stores the results directly, so whether two Buffers share a manager depends on how
 * the providers are scoped.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Buffer_MembersInjector implements MembersInjector<Buffer> {
  private final Provider<ILog> getILogProvider;
  private final Provider<IUIVSOperator> operatorProvider;
  private final Provider<IUserInfoViewManagerInternal> managerInternalProvider;
  private final Provider<IViewManagerG> viewManagerGProvider;

  /**
   * A null provider is caught here only when Java assertions are enabled; otherwise the failure
   * appears on the first injectMembers call.
   */
  public Buffer_MembersInjector(Provider<ILog> getILogProvider, Provider<IUIVSOperator> operatorProvider, Provider<IUserInfoViewManagerInternal> managerInternalProvider, Provider<IViewManagerG> viewManagerGProvider) {
    assert getILogProvider != null;
    this.getILogProvider = getILogProvider;
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert managerInternalProvider != null;
    this.managerInternalProvider = managerInternalProvider;
    assert viewManagerGProvider != null;
    this.viewManagerGProvider = viewManagerGProvider;
  }

  public static MembersInjector<Buffer> create(Provider<ILog> getILogProvider, Provider<IUIVSOperator> operatorProvider, Provider<IUserInfoViewManagerInternal> managerInternalProvider, Provider<IViewManagerG> viewManagerGProvider) {
    return new Buffer_MembersInjector(getILogProvider, operatorProvider, managerInternalProvider, viewManagerGProvider);
  }

  @Override
  public void injectMembers(Buffer instance) {
    // The null check runs first, so no provider is invoked for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = getILogProvider.get();
    instance.mIUIVSOperator = operatorProvider.get();
    // The field is typed as the internal manager interface, which gives Buffer access to
    // bizUserDataCallback as well as the public methods.
    instance.mManagerInternal = managerInternalProvider.get();
    instance.mIViewManagerG = viewManagerGProvider.get();
  }
}
