/*
 * Declares a Dagger module that contributes no bindings; only its constructor exists.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;

@dagger.Module
public class OrgModule {

    public OrgModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
