/*
 * Dagger Factory that hands out HttpSecurityHelper by calling httpSecurityHelper on the
 * HttpSecurityModule given to create or the constructor.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.HttpSecurityHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpSecurityModule_HttpSecurityHelperFactory implements Factory<HttpSecurityHelper> {
    private final HttpSecurityModule module;

    public HttpSecurityModule_HttpSecurityHelperFactory(HttpSecurityModule module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public HttpSecurityHelper get() {
        // The factory itself stores no instance, so each call yields whatever the module returns;
        // Preconditions.checkNotNull passes a non-null helper through and throws
        // NullPointerException otherwise.
        return Preconditions.checkNotNull(
                module.httpSecurityHelper(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HttpSecurityHelper> create(HttpSecurityModule module) {
        return new HttpSecurityModule_HttpSecurityHelperFactory(module);
    }
}
