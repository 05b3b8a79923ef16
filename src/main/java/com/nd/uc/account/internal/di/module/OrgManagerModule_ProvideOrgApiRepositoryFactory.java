/*
 * Dagger Factory that hands out OrgApiRepository by calling
 * OrgManagerModule.provideOrgApiRepository on the module passed to create or the constructor.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.OrgApiRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrgManagerModule_ProvideOrgApiRepositoryFactory implements Factory<OrgApiRepository> {
    private final OrgManagerModule module;

    public OrgManagerModule_ProvideOrgApiRepositoryFactory(OrgManagerModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OrgApiRepository get() {
        // The factory keeps no instance, so reuse within ManagerScope relies on the component; a
        // null from the module throws NullPointerException.
        return Preconditions.checkNotNull(
                module.provideOrgApiRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OrgApiRepository> create(OrgManagerModule module) {
        return new OrgManagerModule_ProvideOrgApiRepositoryFactory(module);
    }
}
