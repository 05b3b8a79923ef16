/*
 * Dagger Factory supplying NodeApi through OrgApiModule.getNodeDao on the module given at
 * creation.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.request.node.NodeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrgApiModule_GetNodeDaoFactory implements Factory<NodeApi> {
    private final OrgApiModule module;

    public OrgApiModule_GetNodeDaoFactory(OrgApiModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public NodeApi get() {
        // Each call asks the module again and keeps nothing; a null return throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.getNodeDao(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NodeApi> create(OrgApiModule module) {
        return new OrgApiModule_GetNodeDaoFactory(module);
    }
}
