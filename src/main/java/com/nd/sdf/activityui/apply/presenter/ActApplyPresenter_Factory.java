/*
 * Dagger factory that builds a new ActApplyPresenter on every get(). It pulls an operator and an
 * error mapper from its providers and calls the @Inject constructor. It then runs the members
 * injector on the result and returns it.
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
 * com.nd.sdf.activityui.apply.presenter.ActApplyPresenter Presenter实体类生成器
 */
public final class ActApplyPresenter_Factory implements Factory<ActApplyPresenter> {
    private final MembersInjector<ActApplyPresenter> actApplyPresenterMembersInjector;
    private final Provider<IActivityOperator> operatorProvider;
    private final Provider<IError> iErrorProvider;

    public ActApplyPresenter_Factory(MembersInjector<ActApplyPresenter> pActApplyPresenterMembersInjector, Provider<IActivityOperator> pOperatorProvider, Provider<IError> pIErrorProvider) {
        // These asserts fire only when assertions are enabled; otherwise a null argument fails
        // later, at get().
        assert pActApplyPresenterMembersInjector != null;
        this.actApplyPresenterMembersInjector = pActApplyPresenterMembersInjector;
        assert pOperatorProvider != null;
        this.operatorProvider = pOperatorProvider;
        assert pIErrorProvider != null;
        this.iErrorProvider = pIErrorProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ActApplyPresenter get() {
        // Each call creates a separate presenter with its own busy flag; any sharing has to come
        // from a provider wrapping this factory.
        return MembersInjectors.injectMembers(actApplyPresenterMembersInjector, new ActApplyPresenter(operatorProvider.get(), iErrorProvider.get()));
    }

    /**
     * Static form of the constructor, taking the same three dependencies.
     */
    public static Factory<ActApplyPresenter> create(MembersInjector<ActApplyPresenter> pActApplyPresenterMembersInjector, Provider<IActivityOperator> pOperatorProvider, Provider<IError> pIErrorProvider) {
        return new ActApplyPresenter_Factory(pActApplyPresenterMembersInjector, pOperatorProvider, pIErrorProvider);
    }
}
