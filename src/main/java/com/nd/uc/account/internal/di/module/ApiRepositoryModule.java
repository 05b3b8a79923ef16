/*
 * Dagger module that binds each network repository type to a new instance built with its
 * no-argument constructor, one provider method per type. Every provider method is marked
 * @Singleton, so a component that includes this module hands out one shared repository of each
 * type rather than building a new one for each injection site.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.net.AccountApiRepository;
import com.nd.uc.account.internal.net.AuthenticationApiRepository;
import com.nd.uc.account.internal.net.OrgApiRepository;
import com.nd.uc.account.internal.net.OrgUserApiRepository;
import com.nd.uc.account.internal.net.OtherApiRepository;
import com.nd.uc.account.internal.net.PersonUserApiRepository;
import com.nd.uc.account.internal.net.SessionApiRepository;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ApiRepositoryModule {

    public ApiRepositoryModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    @Singleton
    OrgApiRepository getOrgApiRepository() {
        return new OrgApiRepository();
    }

    @Provides
    @Singleton
    SessionApiRepository getSessionApiRepository() {
        return new SessionApiRepository();
    }

    @Provides
    @Singleton
    AuthenticationApiRepository getAuthenticationManager() {
        return new AuthenticationApiRepository();
    }

    @Provides
    @Singleton
    PersonUserApiRepository getPersonUserApiRepository() {
        return new PersonUserApiRepository();
    }

    @Provides
    @Singleton
    OrgUserApiRepository getOrgUserApiRepository() {
        return new OrgUserApiRepository();
    }

    @Provides
    @Singleton
    OtherApiRepository getOtherApiRepository() {
        return new OtherApiRepository();
    }

    @Provides
    @Singleton
    AccountApiRepository getAccountApiRepository() {
        return new AccountApiRepository();
    }
}
