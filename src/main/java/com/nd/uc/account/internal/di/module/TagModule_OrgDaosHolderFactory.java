/*
 * Adapts TagModule.orgDaosHolder() to the Factory<OrgDaosHolder> interface. The module is stored
 * once at construction. Each get() calls the module method and passes the result through
 * Preconditions.checkNotNull, which throws a NullPointerException for null, so callers never
 * receive null from it.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.dao.OrgDaosHolder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TagModule_OrgDaosHolderFactory implements Factory<OrgDaosHolder> {

    private final TagModule module;

    public TagModule_OrgDaosHolderFactory(TagModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OrgDaosHolder get() {
        return Preconditions.checkNotNull(
                module.orgDaosHolder(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OrgDaosHolder> create(TagModule module) {
        return new TagModule_OrgDaosHolderFactory(module);
    }
}
