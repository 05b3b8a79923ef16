/*
 * Dagger component built from ApiRepositoryModule that exposes the network repositories for the
 * org, session, authentication, person-user, org-user, other and account APIs. Other components
 * list it under dependencies so they can use these repositories for injection.
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.di.module.ApiRepositoryModule;
import com.nd.uc.account.internal.net.AccountApiRepository;
import com.nd.uc.account.internal.net.AuthenticationApiRepository;
import com.nd.uc.account.internal.net.OrgApiRepository;
import com.nd.uc.account.internal.net.OrgUserApiRepository;
import com.nd.uc.account.internal.net.OtherApiRepository;
import com.nd.uc.account.internal.net.PersonUserApiRepository;
import com.nd.uc.account.internal.net.SessionApiRepository;

import dagger.Component;

/**
 * Component interface of the generated DaggerApiRepositoryCmp: the getters and injections it implements.
 */
@Component(modules = {ApiRepositoryModule.class})
public interface ApiRepositoryCmp {
    // Components such as AuthenticationCmp, OrgCmp and TagCmp read these getters when they inject
    // their managers.
    OrgApiRepository getOrgApiRepository();

    SessionApiRepository getSessionApiRepository();

    AuthenticationApiRepository getAuthenticationManager();

    PersonUserApiRepository getPersonUserApiRepository();

    OrgUserApiRepository getOrgUserApiRepository();

    OtherApiRepository getOtherApiRepository();

    AccountApiRepository getAccountApiRepository();
}
