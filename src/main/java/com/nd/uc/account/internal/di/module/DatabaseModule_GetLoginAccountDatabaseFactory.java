/*
 * Supplies the Database bound by DatabaseModule.getLoginAccountDatabase as a Dagger Factory,
 * forwarding every get() to the module held since construction.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DatabaseModule_GetLoginAccountDatabaseFactory implements Factory<Database> {
    private final DatabaseModule module;

    public DatabaseModule_GetLoginAccountDatabaseFactory(DatabaseModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Database get() {
        // The module is asked again on every call and nothing is kept here; a null return becomes
        // a NullPointerException carrying the message below.
        return Preconditions.checkNotNull(
                module.getLoginAccountDatabase(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Database> create(DatabaseModule module) {
        return new DatabaseModule_GetLoginAccountDatabaseFactory(module);
    }
}
