/*
 * Builds a new MainActivityPresenter on every get call. It takes an operator and an error handler
 * from their providers and passes them to the constructor. It then runs the members injector over
 * the new object before returning it.
 */
package com.nd.sdf.activityui.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * 每次 get() 造一个新的 {@link MainActivityPresenter}
 */
public final class MainActivityPresenter_Factory implements Factory<MainActivityPresenter> {

    private final MembersInjector<MainActivityPresenter> membersInjector;
    private final Provider<IActivityOperator> operatorProvider;
    private final Provider<IError> iErrorProvider;

    public MainActivityPresenter_Factory(MembersInjector<MainActivityPresenter> membersInjector, Provider<IActivityOperator> operatorProvider, Provider<IError> iErrorProvider) {
        this.membersInjector = membersInjector;
        this.operatorProvider = operatorProvider;
        this.iErrorProvider = iErrorProvider;
    }

    @Override
    public MainActivityPresenter get() {
        // Constructor values come first and field injection second, so fields set by the injector
        // are not yet set while the constructor runs.
        return MembersInjectors.injectMembers(membersInjector, new MainActivityPresenter(operatorProvider.get(), iErrorProvider.get()));
    }

    public static Factory<MainActivityPresenter> create(MembersInjector<MainActivityPresenter> membersInjector, Provider<IActivityOperator> operatorProvider, Provider<IError> iErrorProvider) {
        return new MainActivityPresenter_Factory(membersInjector, operatorProvider, iErrorProvider);
    }
}
