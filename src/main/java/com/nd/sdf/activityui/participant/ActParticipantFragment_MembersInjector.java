/*
 * Sets the fragment's presenter field from a Provider. injectMembers rejects a null fragment; the
 * static injectMUserListPresenter sets the same field without that check.
 */
package com.nd.sdf.activityui.participant;

import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActParticipantFragment_MembersInjector implements MembersInjector<ActParticipantFragment> {
    private final Provider<ActParticipantPresenter> mUserListPresenterProvider;

    public ActParticipantFragment_MembersInjector(Provider<ActParticipantPresenter> mUserListPresenterProvider) {
        // This check applies only when assertions are enabled.
        assert mUserListPresenterProvider != null;
        this.mUserListPresenterProvider = mUserListPresenterProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<ActParticipantFragment> create(Provider<ActParticipantPresenter> mUserListPresenterProvider) {
        return new ActParticipantFragment_MembersInjector(mUserListPresenterProvider);
    }

    @Override
    public void injectMembers(ActParticipantFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A value is taken from the provider on every injection.
        instance.mUserListPresenter = mUserListPresenterProvider.get();
    }

    public static void injectMUserListPresenter(ActParticipantFragment instance, Provider<ActParticipantPresenter> mUserListPresenterProvider) {
        instance.mUserListPresenter = mUserListPresenterProvider.get();
    }
}
