/*
 * Dagger Factory that hands out OrgManager by calling OrgManagerModule.provideOrgManager on the
 * module passed to create or the constructor.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.OrgManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrgManagerModule_ProvideOrgManagerFactory implements Factory<OrgManager> {
    private final OrgManagerModule module;

    public OrgManagerModule_ProvideOrgManagerFactory(OrgManagerModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OrgManager get() {
        // Nothing is cached here, so each call reaches the module; a null result becomes a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideOrgManager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OrgManager> create(OrgManagerModule module) {
        return new OrgManagerModule_ProvideOrgManagerFactory(module);
    }
}
