/*
 * Dagger Factory supplying TagApi through OrgApiModule.getTagDao on the module given at creation.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.request.tag.TagApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrgApiModule_GetTagDaoFactory implements Factory<TagApi> {
    private final OrgApiModule module;

    public OrgApiModule_GetTagDaoFactory(OrgApiModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public TagApi get() {
        // Each call asks the module again and caches nothing; a null return throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.getTagDao(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TagApi> create(OrgApiModule module) {
        return new OrgApiModule_GetTagDaoFactory(module);
    }
}
