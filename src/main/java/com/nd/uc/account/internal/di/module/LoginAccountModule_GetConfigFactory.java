/*
 * Dagger Factory supplying LoginAccountConfig by forwarding each get() to
 * LoginAccountModule.getConfig, which creates a new config on every call.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.config.LoginAccountConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginAccountModule_GetConfigFactory implements Factory<LoginAccountConfig> {
    private final LoginAccountModule module;

    public LoginAccountModule_GetConfigFactory(LoginAccountModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public LoginAccountConfig get() {
        // checkNotNull returns the config unchanged, or throws NullPointerException with this
        // message if the module returned null.
        return Preconditions.checkNotNull(
                module.getConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoginAccountConfig> create(LoginAccountModule module) {
        return new LoginAccountModule_GetConfigFactory(module);
    }
}
