/*
 * Dagger module binding OrgManager and OrgApiRepository under ManagerScope; a component with that
 * scope builds each once with its no-argument constructor and reuses it for its lifetime.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.OrgManager;
import com.nd.uc.account.internal.di.interfaces.ManagerScope;
import com.nd.uc.account.internal.net.OrgApiRepository;

import dagger.Provides;

@dagger.Module
public class OrgManagerModule {
    public OrgManagerModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @ManagerScope
    @Provides
    OrgManager provideOrgManager(){
        return new OrgManager();
    }

    @ManagerScope
    @Provides
    OrgApiRepository provideOrgApiRepository(){
        return new OrgApiRepository();
    }
}
