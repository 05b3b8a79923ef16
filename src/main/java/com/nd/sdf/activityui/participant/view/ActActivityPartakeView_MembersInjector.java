/*
 * Dagger members injector for ActActivityPartakeView. It holds a provider of
 * ActivityUsersPresenter, and injectMembers assigns the provider's result to the view's
 * package-visible mUsersPresenter field.
 */
package com.nd.sdf.activityui.participant.view;

import com.nd.sdf.activityui.presenter.ActivityUsersPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 活动详情-参与人view的成员注入器
 */
public final class ActActivityPartakeView_MembersInjector implements MembersInjector<ActActivityPartakeView> {
  private final Provider<ActivityUsersPresenter> mUsersPresenterProvider;

  public ActActivityPartakeView_MembersInjector(Provider<ActivityUsersPresenter> mUsersPresenterProvider) {  
    // This null check runs only when assertions are enabled.
    assert mUsersPresenterProvider != null;
    this.mUsersPresenterProvider = mUsersPresenterProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<ActActivityPartakeView> create(Provider<ActivityUsersPresenter> mUsersPresenterProvider) {  
      return new ActActivityPartakeView_MembersInjector(mUsersPresenterProvider);
  }

  @Override
  public void injectMembers(ActActivityPartakeView instance) {  
    // A null target fails fast with a NullPointerException instead of failing at the field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUsersPresenter = mUsersPresenterProvider.get();
    
  }

  /**
   * A static variant that sets only this field and skips the null check.
   */
  public static void injectMUsersPresenter(ActActivityPartakeView instance, Provider<ActivityUsersPresenter> mUsersPresenterProvider) {    instance.mUsersPresenter = mUsersPresenterProvider.get();
  }
}
