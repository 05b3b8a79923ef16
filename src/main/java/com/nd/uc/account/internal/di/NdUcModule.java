/*
 * Declares how each of the six SDK managers is built: every provider method calls the manager's
 * no-argument constructor. The @Singleton marks let a component keep one instance per manager.
 * Each method still returns a fresh object on every call, so sharing depends on the component's
 * scoping, which DaggerNdUcCmp provides with ScopedProvider.
 */
package com.nd.uc.account.internal.di;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.AccountManager;
import com.nd.uc.account.internal.AuthenticationManager;
import com.nd.uc.account.internal.OrgManager;
import com.nd.uc.account.internal.OtherManager;
import com.nd.uc.account.internal.SessionManager;
import com.nd.uc.account.internal.TagManager;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Description : sdk核心模块
 */
@dagger.Module
public class NdUcModule {
    public NdUcModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Called through NdUcModule_GetOrgManagerFactory, which rejects a null return.
     */
    @Provides
    @Singleton
    OrgManager getOrgManager() {
        return new OrgManager();
    }

    @Provides
    @Singleton
    AccountManager getAccountManager() {
        return new AccountManager();
    }

    @Provides
    @Singleton
    AuthenticationManager getAuthenticationManager() {
        return new AuthenticationManager();
    }

    @Provides
    @Singleton
    SessionManager getSessionManager() {
        return new SessionManager();
    }

    @Provides
    @Singleton
    OtherManager getOtherManager() {
        return new OtherManager();
    }

    @Provides
    @Singleton
    TagManager getTagManager() {
        return new TagManager();
    }
}
