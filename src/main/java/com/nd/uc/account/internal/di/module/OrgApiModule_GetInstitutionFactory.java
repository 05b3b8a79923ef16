/*
 * Dagger Factory supplying InstitutionApi by calling OrgApiModule.getInstitution on the module it
 * was created with.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.request.institution.InstitutionApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrgApiModule_GetInstitutionFactory implements Factory<InstitutionApi> {
    private final OrgApiModule module;

    public OrgApiModule_GetInstitutionFactory(OrgApiModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public InstitutionApi get() {
        // No instance is cached here; a null from the module becomes a NullPointerException with
        // this message.
        return Preconditions.checkNotNull(
                module.getInstitution(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InstitutionApi> create(OrgApiModule module) {
        return new OrgApiModule_GetInstitutionFactory(module);
    }
}
