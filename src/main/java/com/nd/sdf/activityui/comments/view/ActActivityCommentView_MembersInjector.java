/*
 * Supplies an ActActivityCommentView with its ActCommentsPresenter through Dagger's
 * MembersInjector contract. The injector keeps a Provider, and each injectMembers call writes the
 * value returned by the Provider's get() into the view's mCommentPresenter field. The static
 * injectMCommentPresenter performs the same assignment for a caller-supplied Provider, and create
 * builds the injector.
 */
package com.nd.sdf.activityui.comments.view;

import com.nd.sdf.activityui.comments.presenter.ActCommentsPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActActivityCommentView_MembersInjector implements MembersInjector<ActActivityCommentView> {
    private final Provider<ActCommentsPresenter> mCommentPresenterProvider;

    public ActActivityCommentView_MembersInjector(Provider<ActCommentsPresenter> mCommentPresenterProvider) {
        assert mCommentPresenterProvider != null;
        // The Provider is stored once and queried again on every injection, so each injected view
        // receives whatever get() returns at that moment.
        this.mCommentPresenterProvider = mCommentPresenterProvider;
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<ActActivityCommentView> create(Provider<ActCommentsPresenter> mCommentPresenterProvider) {
        return new ActActivityCommentView_MembersInjector(mCommentPresenterProvider);
    }

    @Override
    public void injectMembers(ActActivityCommentView instance) {
        // A null target fails at this check, before the Provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // This writes the field directly, so mCommentPresenter must be at least package-visible in
        // ActActivityCommentView.
        instance.mCommentPresenter = mCommentPresenterProvider.get();
    }

    public static void injectMCommentPresenter(ActActivityCommentView instance, Provider<ActCommentsPresenter> mCommentPresenterProvider) {
        // Unlike injectMembers, this skips the null check, so a null instance fails on the field
        // write after get() has already run.
        instance.mCommentPresenter = mCommentPresenterProvider.get();
    }
}
