/*
 * Dagger factory that creates a fresh ActEditApplyPresenter on each get(). It passes the provided
 * operator and error mapper to the @Inject constructor, then lets the members injector fill any
 * injected fields before returning the presenter.
 */
package com.nd.sdf.activityui.apply.presenter;

import com.nd.ent.error.IError;
import com.nd.sdp.entiprise.activity.sdk.IActivityOperator;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * com.nd.sdf.activityui.apply.presenter.ActEditApplyPresenter Presenter实体类生成器
 */
public final class ActEditApplyPresenter_Factory implements Factory<ActEditApplyPresenter> {
    private final MembersInjector<ActEditApplyPresenter> actEditApplyPresenterMembersInjector;
    private final Provider<IActivityOperator> operatorProvider;
    private final Provider<IError> iErrorProvider;

    public ActEditApplyPresenter_Factory(MembersInjector<ActEditApplyPresenter> pActEditApplyPresenterMembersInjector, Provider<IActivityOperator> pOperatorProvider, Provider<IError> pIErrorProvider) {
        // These asserts fire only when assertions are enabled; otherwise a null argument fails
        // later, at get().
        assert pActEditApplyPresenterMembersInjector != null;
        this.actEditApplyPresenterMembersInjector = pActEditApplyPresenterMembersInjector;
        assert pOperatorProvider != null;
        this.operatorProvider = pOperatorProvider;
        assert pIErrorProvider != null;
        this.iErrorProvider = pIErrorProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ActEditApplyPresenter get() {
        // Every call yields an independent presenter with its own pending-request state, so a
        // request running in one does not block another.
        return MembersInjectors.injectMembers(actEditApplyPresenterMembersInjector, new ActEditApplyPresenter(operatorProvider.get(), iErrorProvider.get()));
    }

    /**
     * Static form of the constructor, taking the same three dependencies.
     */
    public static Factory<ActEditApplyPresenter> create(MembersInjector<ActEditApplyPresenter> pActEditApplyPresenterMembersInjector, Provider<IActivityOperator> pOperatorProvider, Provider<IError> pIErrorProvider) {
        return new ActEditApplyPresenter_Factory(pActEditApplyPresenterMembersInjector, pOperatorProvider, pIErrorProvider);
    }
}
