/*
 * Fills a BaseExpCoreFragment's fields: injectMembers first runs the parent-type injector, then
 * assigns mDataLayer from its provider. The assignment works because the field is package-private
 * and this class shares its package.
 */
package com.nd.ele.android.exp.core.base;

import com.nd.ele.android.exp.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseExpCoreFragment_MembersInjector
    implements MembersInjector<BaseExpCoreFragment> {
  private final MembersInjector<BaseCoreFragment> supertypeInjector;
  private final Provider<DataLayer> mDataLayerProvider;

  public BaseExpCoreFragment_MembersInjector(
      MembersInjector<BaseCoreFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    // These asserts only run when assertions are enabled; otherwise null arguments pass without
    // error.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mDataLayerProvider != null;
    this.mDataLayerProvider = mDataLayerProvider;
  }

  @Override
  public void injectMembers(BaseExpCoreFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Parent fields are filled before this class's own field.
    supertypeInjector.injectMembers(instance);
    instance.mDataLayer = mDataLayerProvider.get();
  }

  public static MembersInjector<BaseExpCoreFragment> create(
      MembersInjector<BaseCoreFragment> supertypeInjector,
      Provider<DataLayer> mDataLayerProvider) {
    return
        new BaseExpCoreFragment_MembersInjector(
              supertypeInjector,
              mDataLayerProvider);
  }
}
