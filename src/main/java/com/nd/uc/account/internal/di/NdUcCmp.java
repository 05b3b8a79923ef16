/*
 * Dagger component built from NdUcModule that exposes one getter per manager implementation: org,
 * account, authentication, session, other and tag.
 */
package com.nd.uc.account.internal.di;

import com.nd.uc.account.internal.AccountManager;
import com.nd.uc.account.internal.AuthenticationManager;
import com.nd.uc.account.internal.OrgManager;
import com.nd.uc.account.internal.OtherManager;
import com.nd.uc.account.internal.SessionManager;
import com.nd.uc.account.internal.TagManager;

import dagger.Component;

/**
 * Component interface of the generated DaggerNdUcCmp: the getters and injections it implements.
 */
@Component(modules = {NdUcModule.class})
public interface NdUcCmp {
    // Whether repeated calls share one instance depends on the scopes Dagger sees for each
    // manager, not on this interface.
    OrgManager getOrgManager();

    AccountManager getAccountManager();

    AuthenticationManager getAuthenticationManager();

    SessionManager getSessionManager();

    OtherManager getOtherManager();

    TagManager getTagManager();
}
