/*
 * Dagger module that provides a LoginAccountDbDao built with its no-argument constructor. Because
 * of @AuthenticationManagerScope, a component carrying that scope reuses a single DAO instead of
 * @Singleton lifetime.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.handler.LoginAccountDbDao;
import com.nd.uc.account.internal.di.interfaces.AuthenticationManagerScope;

import dagger.Provides;

@dagger.Module
public class AuthenticationModule {

    public AuthenticationModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @AuthenticationManagerScope
    @Provides
    LoginAccountDbDao getLoginAccountDbDao() {
        return new LoginAccountDbDao();
    }

}
