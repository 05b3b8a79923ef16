/*
 * Dagger members injector that fills the six presenter fields of ActivityDetailView from the
 * providers given at construction. injectMembers assigns all six fields in one pass, while each
 * static inject method sets a single field from a provider passed in. Every assignment takes a
 * fresh get from the provider, so whether two injections share a presenter depends on how that
 * provider is bound. The fields are written directly, so they must stay non-private and in the
 * view's package.
 */
package com.nd.sdf.activityui.view;

import com.nd.sdf.activityui.apply.presenter.ActApplyPresenter;
import com.nd.sdf.activityui.area_tree.AreaPresenter;
import com.nd.sdf.activityui.presenter.ActOrgPresenter;
import com.nd.sdf.activityui.presenter.ActivityDetailPresenter;
import com.nd.sdf.activityui.presenter.ActivityFavoritePresenter;
import com.nd.sdf.activityui.presenter.ActivitySignsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityDetailView_MembersInjector implements MembersInjector<ActivityDetailView> {
  private final Provider<ActOrgPresenter> mOrgPresenterProvider;

  private final Provider<AreaPresenter> mAreaPresenterProvider;

  private final Provider<ActivityDetailPresenter> mActivityDetailPresenterProvider;

  private final Provider<ActApplyPresenter> mApplyPresenterProvider;

  private final Provider<ActivitySignsPresenter> mSignsPresenterProvider;

  private final Provider<ActivityFavoritePresenter> mFavoritePresenterProvider;

  public ActivityDetailView_MembersInjector(Provider<ActOrgPresenter> mOrgPresenterProvider, Provider<AreaPresenter> mAreaPresenterProvider, Provider<ActivityDetailPresenter> mActivityDetailPresenterProvider, Provider<ActApplyPresenter> mApplyPresenterProvider, Provider<ActivitySignsPresenter> mSignsPresenterProvider, Provider<ActivityFavoritePresenter> mFavoritePresenterProvider) {  
    // These checks run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later, at get.
    assert mOrgPresenterProvider != null;
    this.mOrgPresenterProvider = mOrgPresenterProvider;
    assert mAreaPresenterProvider != null;
    this.mAreaPresenterProvider = mAreaPresenterProvider;
    assert mActivityDetailPresenterProvider != null;
    this.mActivityDetailPresenterProvider = mActivityDetailPresenterProvider;
    assert mApplyPresenterProvider != null;
    this.mApplyPresenterProvider = mApplyPresenterProvider;
    assert mSignsPresenterProvider != null;
    this.mSignsPresenterProvider = mSignsPresenterProvider;
    assert mFavoritePresenterProvider != null;
    this.mFavoritePresenterProvider = mFavoritePresenterProvider;
  }

  /**
   * Static factory that takes the same providers, in the same order, as the constructor.
   */
  public static MembersInjector<ActivityDetailView> create(Provider<ActOrgPresenter> mOrgPresenterProvider, Provider<AreaPresenter> mAreaPresenterProvider, Provider<ActivityDetailPresenter> mActivityDetailPresenterProvider, Provider<ActApplyPresenter> mApplyPresenterProvider, Provider<ActivitySignsPresenter> mSignsPresenterProvider, Provider<ActivityFavoritePresenter> mFavoritePresenterProvider) {  
      return new ActivityDetailView_MembersInjector(mOrgPresenterProvider, mAreaPresenterProvider, mActivityDetailPresenterProvider, mApplyPresenterProvider, mSignsPresenterProvider, mFavoritePresenterProvider);
  }

  @Override
  public void injectMembers(ActivityDetailView instance) {
    // A null target is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order. If a provider throws, the fields after it stay unset.
    instance.mOrgPresenter = mOrgPresenterProvider.get();
    instance.mAreaPresenter = mAreaPresenterProvider.get();
    instance.mActivityDetailPresenter = mActivityDetailPresenterProvider.get();
    instance.mApplyPresenter = mApplyPresenterProvider.get();
    instance.mSignsPresenter = mSignsPresenterProvider.get();
    instance.mFavoritePresenter = mFavoritePresenterProvider.get();
  }

  /**
   * Sets only this one field, using the provider passed in rather than the one held by the
   * injector.
   */
  public static void injectMOrgPresenter(ActivityDetailView instance, Provider<ActOrgPresenter> mOrgPresenterProvider) {
    instance.mOrgPresenter = mOrgPresenterProvider.get();
  }

  public static void injectMAreaPresenter(ActivityDetailView instance, Provider<AreaPresenter> mAreaPresenterProvider) {
    instance.mAreaPresenter = mAreaPresenterProvider.get();
  }

  public static void injectMActivityDetailPresenter(ActivityDetailView instance, Provider<ActivityDetailPresenter> mActivityDetailPresenterProvider) {
    instance.mActivityDetailPresenter = mActivityDetailPresenterProvider.get();
  }

  public static void injectMApplyPresenter(ActivityDetailView instance, Provider<ActApplyPresenter> mApplyPresenterProvider) {
    instance.mApplyPresenter = mApplyPresenterProvider.get();
  }

  public static void injectMSignsPresenter(ActivityDetailView instance, Provider<ActivitySignsPresenter> mSignsPresenterProvider) {
    instance.mSignsPresenter = mSignsPresenterProvider.get();
  }

  public static void injectMFavoritePresenter(ActivityDetailView instance, Provider<ActivityFavoritePresenter> mFavoritePresenterProvider) {
    instance.mFavoritePresenter = mFavoritePresenterProvider.get();
  }
}
