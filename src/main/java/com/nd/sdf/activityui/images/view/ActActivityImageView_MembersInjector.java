/*
 * Fills the presenter field of ActActivityImageView from a provider. create wraps a provider in a
 * new injector, and each injectMembers call pulls a value from that provider and overwrites the
 * field.
 */
package com.nd.sdf.activityui.images.view;

import com.nd.sdf.activityui.images.presenter.ActImagePresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("cast")
public final class ActActivityImageView_MembersInjector implements MembersInjector<ActActivityImageView> {
  private final Provider<ActImagePresenter> mImagePresenterProvider;

  public ActActivityImageView_MembersInjector(Provider<ActImagePresenter> mImagePresenterProvider) {
    assert mImagePresenterProvider != null;
    this.mImagePresenterProvider = mImagePresenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<ActActivityImageView> create(Provider<ActImagePresenter> mImagePresenterProvider) {
    return new ActActivityImageView_MembersInjector(mImagePresenterProvider);
  }

  @Override
  public void injectMembers(ActActivityImageView instance) {
    // A null target is rejected up front with a NullPointerException before any provider is
    // consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mImagePresenter = mImagePresenterProvider.get();
  }

  /**
   * Static variant that sets the same field from a given provider, without the null check.
   */
  public static void injectMImagePresenter(ActActivityImageView instance, Provider<ActImagePresenter> mImagePresenterProvider) {
    instance.mImagePresenter = mImagePresenterProvider.get();
  }
}
