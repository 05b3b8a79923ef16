/*
 * Dagger members injector for OtherManager. It holds a provider of OtherApiRepository and, on each
 * injection, assigns the provider's value directly to the instance field, so that field must stay
 * non-private and in this package.
 */
package com.nd.uc.account.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.OtherApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherManager_MembersInjector implements MembersInjector<OtherManager> {
    private final Provider<OtherApiRepository> mOtherApiRepositoryProvider;

    public OtherManager_MembersInjector(Provider<OtherApiRepository> mOtherApiRepositoryProvider) {
        // The assert runs only when Java assertions are enabled; otherwise a null provider fails
        // later, inside injectMembers.
        assert mOtherApiRepositoryProvider != null;
        this.mOtherApiRepositoryProvider = mOtherApiRepositoryProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<OtherManager> create(Provider<OtherApiRepository> mOtherApiRepositoryProvider) {
        return new OtherManager_MembersInjector(mOtherApiRepositoryProvider);
    }

    @Override
    public void injectMembers(OtherManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mOtherApiRepository = mOtherApiRepositoryProvider.get();
    }

    /**
     * Static variant that assigns from any given provider and, unlike injectMembers, has no
     * explicit null check on the instance.
     */
    public static void injectMOtherApiRepository(OtherManager instance, Provider<OtherApiRepository> mOtherApiRepositoryProvider) {
        instance.mOtherApiRepository = mOtherApiRepositoryProvider.get();
    }
}
