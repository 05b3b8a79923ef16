/*
 * Dagger Factory supplying UserApi through OrgApiModule.getUserDao on the module given at
 * creation.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.request.user.UserApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrgApiModule_GetUserDaoFactory implements Factory<UserApi> {
    private final OrgApiModule module;

    public OrgApiModule_GetUserDaoFactory(OrgApiModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public UserApi get() {
        // Each call asks the module again and caches nothing; a null return throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.getUserDao(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UserApi> create(OrgApiModule module) {
        return new OrgApiModule_GetUserDaoFactory(module);
    }
}
