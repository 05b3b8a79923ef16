/*
 * Dagger members injector for OrgUser. It holds a provider of OrgUserApiRepository and, on each
 * injection, assigns the provider's value directly to the instance field, so that field must stay
 * non-private and in this package.
 */
package com.nd.uc.account.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.OrgUserApiRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OrgUser_MembersInjector implements MembersInjector<OrgUser> {
    private final Provider<OrgUserApiRepository> mOrgUserApiRepositoryProvider;

    public OrgUser_MembersInjector(Provider<OrgUserApiRepository> mOrgUserApiRepositoryProvider) {
        // The assert runs only when Java assertions are enabled; otherwise a null provider fails
        // later, inside injectMembers.
        assert mOrgUserApiRepositoryProvider != null;
        this.mOrgUserApiRepositoryProvider = mOrgUserApiRepositoryProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MembersInjector<OrgUser> create(Provider<OrgUserApiRepository> mOrgUserApiRepositoryProvider) {
        return new OrgUser_MembersInjector(mOrgUserApiRepositoryProvider);
    }

    @Override
    public void injectMembers(OrgUser instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mOrgUserApiRepository = mOrgUserApiRepositoryProvider.get();
    }

    /**
     * Static variant that assigns from any given provider and, unlike injectMembers, has no
     * explicit null check on the instance.
     */
    public static void injectMOrgUserApiRepository(OrgUser instance, Provider<OrgUserApiRepository> mOrgUserApiRepositoryProvider) {
        instance.mOrgUserApiRepository = mOrgUserApiRepositoryProvider.get();
    }
}
