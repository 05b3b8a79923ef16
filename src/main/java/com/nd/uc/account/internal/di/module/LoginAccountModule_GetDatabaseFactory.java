/*
 * Dagger Factory that builds a Database by pulling a Context and a LoginAccountConfig from their
 * providers and handing both to LoginAccountModule.getDatabase. Dependencies are resolved when
 * get() runs, not at construction.
 */
package com.nd.uc.account.internal.di.module;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.Database;
import com.nd.uc.account.internal.database.config.LoginAccountConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginAccountModule_GetDatabaseFactory implements Factory<Database> {
    private final LoginAccountModule module;
    /**
     * Providers are kept instead of values, so each get() fetches its dependencies anew.
     */
    private final Provider<Context> contextProvider;
    private final Provider<LoginAccountConfig> configProvider;

    public LoginAccountModule_GetDatabaseFactory(
            LoginAccountModule module,
            Provider<Context> contextProvider,
            Provider<LoginAccountConfig> configProvider) {
        // These asserts fire only when the JVM runs with assertions enabled; without them, a null
        // argument is stored and fails at the first get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Database get() {
        // Java evaluates arguments left to right, so the Context is fetched before the config; a
        // null Database from the module becomes a NullPointerException.
        return Preconditions.checkNotNull(
                module.getDatabase(contextProvider.get(), configProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Database> create(
            LoginAccountModule module,
            Provider<Context> contextProvider,
            Provider<LoginAccountConfig> configProvider) {
        return new LoginAccountModule_GetDatabaseFactory(module, contextProvider, configProvider);
    }
}
