/*
 * Bridges TimeModule.getFixedTime() to Dagger as a Factory<Long>. Each get() first pulls an
 * OtherManager from its provider, then asks the module for the time. Every call therefore yields a
 * freshly computed value rather than a stored one.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.OtherManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * {@link Long}
 */
public final class TimeModule_GetFixedTimeFactory implements Factory<Long> {
    private final TimeModule module;

    private final Provider<OtherManager> otherManagerProvider;

    public TimeModule_GetFixedTimeFactory(
            TimeModule module, Provider<OtherManager> otherManagerProvider) {
        assert module != null;
        this.module = module;
        assert otherManagerProvider != null;
        this.otherManagerProvider = otherManagerProvider;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Long get() {
        // The primitive long from the module is autoboxed, so this null check cannot fail.
        return Preconditions.checkNotNull(
                module.getFixedTime(otherManagerProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Long> create(
            TimeModule module, Provider<OtherManager> otherManagerProvider) {
        return new TimeModule_GetFixedTimeFactory(module, otherManagerProvider);
    }
}
