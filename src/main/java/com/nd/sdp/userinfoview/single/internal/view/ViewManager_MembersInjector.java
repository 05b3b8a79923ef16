/*
 * Fills the injected fields of a ViewManager from six providers. ILog, the app Context, the
 * operator and the invalid duration are fetched once, at injection time. The two buffer fields get
 * Lazy wrappers that call their provider only on the first get and keep that result. The static
 * inject methods set one field each, in the same way as injectMembers.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;
import com.nd.sdp.userinfoview.single.internal.buffer.IUserInfoBuffer;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

public final class ViewManager_MembersInjector implements MembersInjector<ViewManager> {
  private final Provider<ILog> mILogProvider;

  private final Provider<IBuffer> mIBufferLazyProvider;

  private final Provider<IUserInfoBuffer> mIUserInfoBufferLazyProvider;

  private final Provider<Context> mAppContextProvider;

  private final Provider<IUIVSOperator> mIUIVSOperatorProvider;

  private final Provider<Long> mInvalidDurationProvider;

  public ViewManager_MembersInjector(
      Provider<ILog> mILogProvider,
      Provider<IBuffer> mIBufferLazyProvider,
      Provider<IUserInfoBuffer> mIUserInfoBufferLazyProvider,
      Provider<Context> mAppContextProvider,
      Provider<IUIVSOperator> mIUIVSOperatorProvider,
      Provider<Long> mInvalidDurationProvider) {  
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later, on first use.
    assert mILogProvider != null;
    this.mILogProvider = mILogProvider;
    assert mIBufferLazyProvider != null;
    this.mIBufferLazyProvider = mIBufferLazyProvider;
    assert mIUserInfoBufferLazyProvider != null;
    this.mIUserInfoBufferLazyProvider = mIUserInfoBufferLazyProvider;
    assert mAppContextProvider != null;
    this.mAppContextProvider = mAppContextProvider;
    assert mIUIVSOperatorProvider != null;
    this.mIUIVSOperatorProvider = mIUIVSOperatorProvider;
    assert mInvalidDurationProvider != null;
    this.mInvalidDurationProvider = mInvalidDurationProvider;
  }

  public static MembersInjector<ViewManager> create(
      Provider<ILog> mILogProvider,
      Provider<IBuffer> mIBufferLazyProvider,
      Provider<IUserInfoBuffer> mIUserInfoBufferLazyProvider,
      Provider<Context> mAppContextProvider,
      Provider<IUIVSOperator> mIUIVSOperatorProvider,
      Provider<Long> mInvalidDurationProvider) {  
      return new ViewManager_MembersInjector(
          mILogProvider, 
          mIBufferLazyProvider, 
          mIUserInfoBufferLazyProvider, 
          mAppContextProvider, 
          mIUIVSOperatorProvider, 
          mInvalidDurationProvider);
  }

  @Override
  public void injectMembers(ViewManager instance) {
    // Fails fast with a clear message instead of a bare field-access exception.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mILog = mILogProvider.get();
    // DoubleCheckLazy defers building the buffer until ViewManager first calls get, then returns
    // the cached instance every time after.
    instance.mIBufferLazy = DoubleCheckLazy.create(mIBufferLazyProvider);
    instance.mIUserInfoBufferLazy = DoubleCheckLazy.create(mIUserInfoBufferLazyProvider);
    instance.mAppContext = mAppContextProvider.get();
    instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
    // The Long from the provider is unboxed into the primitive field, so a null value would throw
    // NullPointerException here.
    instance.mInvalidDuration = mInvalidDurationProvider.get();
  }

  /**
   * Unlike injectMembers, this and the other static setters do not null-check the instance.
   */
  public static void injectMILog(ViewManager instance, Provider<ILog> mILogProvider) {
    instance.mILog = mILogProvider.get();
  }

  public static void injectMIBufferLazy(ViewManager instance, Provider<IBuffer> mIBufferLazyProvider) {
    instance.mIBufferLazy = DoubleCheckLazy.create(mIBufferLazyProvider);
  }

  public static void injectMIUserInfoBufferLazy(ViewManager instance, Provider<IUserInfoBuffer> mIUserInfoBufferLazyProvider) {
    instance.mIUserInfoBufferLazy = DoubleCheckLazy.create(mIUserInfoBufferLazyProvider);
  }

  public static void injectMAppContext(ViewManager instance, Provider<Context> mAppContextProvider) {
    instance.mAppContext = mAppContextProvider.get();
  }

  public static void injectMIUIVSOperator(ViewManager instance, Provider<IUIVSOperator> mIUIVSOperatorProvider) {
    instance.mIUIVSOperator = mIUIVSOperatorProvider.get();
  }

  public static void injectMInvalidDuration(ViewManager instance, Provider<Long> mInvalidDurationProvider) {
    instance.mInvalidDuration = mInvalidDurationProvider.get();
  }
}
