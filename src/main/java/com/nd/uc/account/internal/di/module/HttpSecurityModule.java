/*
 * Dagger module that binds HttpSecurityHelper under CommonScope, so a component with that scope
 * builds it once and reuses it.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.HttpSecurityHelper;
import com.nd.uc.account.internal.di.interfaces.CommonScope;

import dagger.Provides;

@dagger.Module
public class HttpSecurityModule {

    public HttpSecurityModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @CommonScope
    @Provides
    HttpSecurityHelper httpSecurityHelper() {
        return new HttpSecurityHelper();
    }
}
