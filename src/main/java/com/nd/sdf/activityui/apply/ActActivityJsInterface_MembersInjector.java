/*
 * Dagger members injector for ActActivityJsInterface. It keeps one provider per @Inject field, and
 * injectMembers asks each provider for a value and writes it into the matching package-visible
 * field. The static inject methods do the same for a single field, without the null check on the
 * instance.
 */
package com.nd.sdf.activityui.apply;

import com.nd.sdf.activityui.apply.presenter.ActApplyPresenter;
import com.nd.sdf.activityui.apply.presenter.ActEditApplyPresenter;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * com.nd.sdf.activityui.apply.ActActivityJsInterface 成员注入器
 */
public final class ActActivityJsInterface_MembersInjector implements MembersInjector<ActActivityJsInterface> {
    private final Provider<ActEditApplyPresenter> mEditApplyPresenterProvider;
    private final Provider<ActApplyPresenter> mApplyPresenterProvider;

    public ActActivityJsInterface_MembersInjector(
            Provider<ActEditApplyPresenter> pMEditApplyPresenterProvider, Provider<ActApplyPresenter> pMApplyPresenterProvider) {
        // assert runs only when assertions are enabled; otherwise a null provider surfaces as a
        // NullPointerException at its first get().
        assert pMEditApplyPresenterProvider != null;
        this.mEditApplyPresenterProvider = pMEditApplyPresenterProvider;
        assert pMApplyPresenterProvider != null;
        this.mApplyPresenterProvider = pMApplyPresenterProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<ActActivityJsInterface> create(
            Provider<ActEditApplyPresenter> pMEditApplyPresenterProvider, Provider<ActApplyPresenter> pMApplyPresenterProvider) {
        return new ActActivityJsInterface_MembersInjector(pMEditApplyPresenterProvider, pMApplyPresenterProvider);
    }

    /**
     * Each call takes values from the providers again, so whether two bridges share a presenter
     * depends on those providers.
     */
    @Override
    public void injectMembers(ActActivityJsInterface instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mEditApplyPresenter = mEditApplyPresenterProvider.get();
            instance.mApplyPresenter = mApplyPresenterProvider.get();
        }
    }

    public static void injectMEditApplyPresenter(
            ActActivityJsInterface instance, Provider<ActEditApplyPresenter> pMEditApplyPresenterProvider) {
        instance.mEditApplyPresenter = pMEditApplyPresenterProvider.get();
    }

    public static void injectMApplyPresenter(
            ActActivityJsInterface instance, Provider<ActApplyPresenter> pMApplyPresenterProvider) {
        instance.mApplyPresenter = pMApplyPresenterProvider.get();
    }
}
