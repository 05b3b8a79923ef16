/*
 * Dagger members injector that sets ActActivityImageListView's mImagePresenter from a Provider;
 * the field must stay non-private for this assignment to compile.
 */
package com.nd.sdf.activityui.images.view;

import com.nd.sdf.activityui.images.presenter.ActImagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActActivityImageListView_MembersInjector implements MembersInjector<ActActivityImageListView> {
  private final Provider<ActImagePresenter> mImagePresenterProvider;

  public ActActivityImageListView_MembersInjector(Provider<ActImagePresenter> mImagePresenterProvider) {  assert mImagePresenterProvider != null;
    this.mImagePresenterProvider = mImagePresenterProvider;
  }

  public static MembersInjector<ActActivityImageListView> create(Provider<ActImagePresenter> mImagePresenterProvider) {  
      return new ActActivityImageListView_MembersInjector(mImagePresenterProvider);
  }

  @Override
  public void injectMembers(ActActivityImageListView instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() once, so whether views share a presenter depends on the
    // provider's scope.
    instance.mImagePresenter = mImagePresenterProvider.get();
  }

  /**
   * Static form that sets only the presenter field, without the null check that injectMembers
   * makes.
   */
  public static void injectMImagePresenter(ActActivityImageListView instance, Provider<ActImagePresenter> mImagePresenterProvider) {  
    instance.mImagePresenter = mImagePresenterProvider.get();
  }
}
