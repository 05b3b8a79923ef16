/*
 * Builds presenters: get() constructs one with an operator from the provider and then applies the
 * members injector to it. create() is a static shortcut for the constructor.
 */
package com.nd.sdf.activityui.participant;

import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ActParticipantPresenter_Factory implements Factory<ActParticipantPresenter> {
    private final MembersInjector<ActParticipantPresenter> actParticipantPresenterMembersInjector;
    private final Provider<IActivityOperator> operatorProvider;

    public ActParticipantPresenter_Factory(MembersInjector<ActParticipantPresenter> actParticipantPresenterMembersInjector, Provider<IActivityOperator> operatorProvider) {
        // These checks apply only when assertions are enabled.
        assert actParticipantPresenterMembersInjector != null;
        this.actParticipantPresenterMembersInjector = actParticipantPresenterMembersInjector;
        assert operatorProvider != null;
        this.operatorProvider = operatorProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ActParticipantPresenter get() {
        // The operator is taken from the provider on every get() call; the result is whatever
        // MembersInjectors.injectMembers returns after injecting the new instance.
        return MembersInjectors.injectMembers(actParticipantPresenterMembersInjector, new ActParticipantPresenter(operatorProvider.get()));
    }

    public static Factory<ActParticipantPresenter> create(MembersInjector<ActParticipantPresenter> actParticipantPresenterMembersInjector, Provider<IActivityOperator> operatorProvider) {
        return new ActParticipantPresenter_Factory(actParticipantPresenterMembersInjector, operatorProvider);
    }
}
