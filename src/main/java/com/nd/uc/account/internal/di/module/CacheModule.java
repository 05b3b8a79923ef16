/*
 * Dagger module that provides a new CacheManager. Because of @OrgManagerScope, a component bearing
 * that scope shares one instance.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.cache.CacheManager;
import com.nd.uc.account.internal.di.interfaces.OrgManagerScope;

import dagger.Provides;

@dagger.Module
public class CacheModule {

    public CacheModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @OrgManagerScope
    @Provides
    CacheManager getCacheManager() {
        return new CacheManager();
    }

}
