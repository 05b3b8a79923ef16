/*
 * Dagger Factory that supplies LoginAccountDao by taking a Database from databaseProvider and
 * passing it to LoginAccountModule.getLoginAccountDao, which creates the ORMLite dao and wraps it.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.Database;
import com.nd.uc.account.internal.database.dao.LoginAccountDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginAccountModule_GetLoginAccountDaoFactory implements Factory<LoginAccountDao> {
    private final LoginAccountModule module;
    private final Provider<Database> databaseProvider;

    public LoginAccountModule_GetLoginAccountDaoFactory(
            LoginAccountModule module, Provider<Database> databaseProvider) {
        assert module != null;
        this.module = module;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public LoginAccountDao get() {
        // Each call fetches a Database and builds a new LoginAccountDao; this factory keeps
        // nothing, so the module's @Singleton takes effect only through the caching the component
        // applies around it.
        return Preconditions.checkNotNull(
                module.getLoginAccountDao(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoginAccountDao> create(
            LoginAccountModule module, Provider<Database> databaseProvider) {
        return new LoginAccountModule_GetLoginAccountDaoFactory(module, databaseProvider);
    }
}
