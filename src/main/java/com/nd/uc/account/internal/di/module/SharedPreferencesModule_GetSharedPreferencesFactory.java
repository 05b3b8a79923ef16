/*
 * Dagger factory that builds a SharedPreferencesUtil from a SharedPreferencesModule and a Context
 * provider.
 */
package com.nd.uc.account.internal.di.module;

import android.content.Context;

import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link SharedPreferencesUtil}
 */
public final class SharedPreferencesModule_GetSharedPreferencesFactory implements Factory<SharedPreferencesUtil> {
    private final SharedPreferencesModule module;

    /**
     * The provider is resolved inside get() rather than at construction, so a Context is obtained
     * only when preferences are requested.
     */
    private final Provider<Context> contextProvider;

    public SharedPreferencesModule_GetSharedPreferencesFactory(
            SharedPreferencesModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferencesUtil get() {
        // Nothing is cached here, so each get() asks the module again; a null result throws
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.getSharedPreferences(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreferencesUtil> create(
            SharedPreferencesModule module, Provider<Context> contextProvider) {
        return new SharedPreferencesModule_GetSharedPreferencesFactory(module, contextProvider);
    }
}
