/*
 * Dagger Factory supplying OrganizationApi by calling OrgApiModule.getOrganization on the module
 * it holds.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.request.organization.OrganizationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrgApiModule_GetOrganizationFactory implements Factory<OrganizationApi> {
    private final OrgApiModule module;

    public OrgApiModule_GetOrganizationFactory(OrgApiModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OrganizationApi get() {
        // Each call forwards to the module and keeps no instance; a null result is turned into a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.getOrganization(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OrganizationApi> create(OrgApiModule module) {
        return new OrgApiModule_GetOrganizationFactory(module);
    }
}
