/*
 * Dagger factory that supplies the Context held by a ContextModule and rejects a null result.
 */
package com.nd.uc.account.internal.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * {@link Context}
 */
public final class ContextModule_GetContextFactory implements Factory<Context> {
    private final ContextModule module;

    public ContextModule_GetContextFactory(ContextModule module) {
        // The assert is checked only when assertions are enabled; otherwise a null module surfaces
        // as an exception on get().
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        // Asks the module on every call with no caching; a null Context throws
        // NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> create(ContextModule module) {
        return new ContextModule_GetContextFactory(module);
    }
}
