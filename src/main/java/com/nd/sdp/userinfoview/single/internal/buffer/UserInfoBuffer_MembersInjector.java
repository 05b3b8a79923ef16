/*
 * Fills a UserInfoBuffer's six dependencies. The operator, both managers and the invalid duration
 * are read from their providers at injection time. The IUserInfoBuffer and IBuffer dependencies
 * are instead wrapped in DoubleCheckLazy, so their providers are not called during injectMembers
 * and those bindings only need to resolve when first used.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

public final class UserInfoBuffer_MembersInjector implements MembersInjector<UserInfoBuffer> {
  private final Provider<IUIVSOperator> operatorProvider;
  private final Provider<IUserInfoViewManagerInternal> managerInternalProvider;
  private final Provider<IViewManagerG> viewManagerGProvider;
  private final Provider<Long> getInvalidDurationProvider;
  private final Provider<IUserInfoBuffer> userInfoBufferProvider;
  private final Provider<IBuffer> bufferProvider;

  /**
   * The six asserts check the providers only when Java assertions are enabled.
   */
  public UserInfoBuffer_MembersInjector(Provider<IUIVSOperator> operatorProvider, Provider<IUserInfoViewManagerInternal> managerInternalProvider, Provider<IViewManagerG> viewManagerGProvider, Provider<Long> getInvalidDurationProvider, Provider<IUserInfoBuffer> userInfoBufferProvider, Provider<IBuffer> bufferProvider) {
    assert operatorProvider != null;
    this.operatorProvider = operatorProvider;
    assert managerInternalProvider != null;
    this.managerInternalProvider = managerInternalProvider;
    assert viewManagerGProvider != null;
    this.viewManagerGProvider = viewManagerGProvider;
    assert getInvalidDurationProvider != null;
    this.getInvalidDurationProvider = getInvalidDurationProvider;
    assert userInfoBufferProvider != null;
    this.userInfoBufferProvider = userInfoBufferProvider;
    assert bufferProvider != null;
    this.bufferProvider = bufferProvider;
  }

  public static MembersInjector<UserInfoBuffer> create(Provider<IUIVSOperator> operatorProvider, Provider<IUserInfoViewManagerInternal> managerInternalProvider, Provider<IViewManagerG> viewManagerGProvider, Provider<Long> getInvalidDurationProvider, Provider<IUserInfoBuffer> userInfoBufferProvider, Provider<IBuffer> bufferProvider) {
    return new UserInfoBuffer_MembersInjector(operatorProvider, managerInternalProvider, viewManagerGProvider, getInvalidDurationProvider, userInfoBufferProvider, bufferProvider);
  }

  @Override
  public void injectMembers(UserInfoBuffer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mIUIVSOperator = operatorProvider.get();
    instance.mManagerInternal = managerInternalProvider.get();
    instance.mIViewManagerG = viewManagerGProvider.get();
    // The duration is read once here, so this instance keeps that value even if a later lookup
    // would return another.
    instance.mInvalidDuration = getInvalidDurationProvider.get();
    // Every injectMembers call makes new Lazy wrappers, so caching is per injected instance. The
    // first get on a wrapper calls the provider under a lock, and later gets return the stored
    // result.
    instance.mUserInfoBufferLazy = DoubleCheckLazy.create(userInfoBufferProvider);
    instance.mIBufferLazy = DoubleCheckLazy.create(bufferProvider);
  }
}
