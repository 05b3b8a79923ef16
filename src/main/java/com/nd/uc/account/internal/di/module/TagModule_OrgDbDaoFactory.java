/*
 * Wraps TagModule.orgDbDao() as a Factory<OrgDbDao>. get() calls the module on every invocation
 * and throws with the given message if the module returns null.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.handler.OrgDbDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link OrgDbDao}
 */
public final class TagModule_OrgDbDaoFactory implements Factory<OrgDbDao> {

    private final TagModule module;

    public TagModule_OrgDbDaoFactory(TagModule module) {
        // The module must be non-null; the assert checks this only when assertions are enabled.
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OrgDbDao get() {
        return Preconditions.checkNotNull(
                module.orgDbDao(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OrgDbDao> create(TagModule module) {
        return new TagModule_OrgDbDaoFactory(module);
    }
}
