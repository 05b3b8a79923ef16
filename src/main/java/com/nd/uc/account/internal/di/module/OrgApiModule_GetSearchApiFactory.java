/*
 * Dagger Factory supplying SearchApi through OrgApiModule.getSearchApi on the module given at
 * creation.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.request.search.SearchApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrgApiModule_GetSearchApiFactory implements Factory<SearchApi> {
    private final OrgApiModule module;

    public OrgApiModule_GetSearchApiFactory(OrgApiModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SearchApi get() {
        // Each call asks the module again and caches nothing; a null return throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.getSearchApi(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SearchApi> create(OrgApiModule module) {
        return new OrgApiModule_GetSearchApiFactory(module);
    }
}
