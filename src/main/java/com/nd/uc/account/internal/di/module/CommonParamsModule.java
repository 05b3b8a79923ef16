/*
 * Dagger module that exposes configuration values and the current user's identifiers. The app id
 * and account type are read from the ConfigurationParams given to the constructor, while the user
 * id and org id are fetched from the injected AuthenticationManager each time they are provided.
 * The qualifier annotations at the end distinguish the two String bindings from each other and the
 * two long bindings from each other, which Dagger could not otherwise tell apart.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.interfaces.ICurrentUser;
import com.nd.uc.account.internal.AuthenticationManager;
import com.nd.uc.account.internal.OrgUser;
import com.nd.uc.account.internal.bean.entity.ConfigurationParams;

import dagger.Provides;

import javax.inject.Qualifier;

@dagger.Module
public class CommonParamsModule {

    private ConfigurationParams mParams;

    public CommonParamsModule(ConfigurationParams params) {
        mParams = params;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Provides
    ConfigurationParams params() {
        return mParams;
    }

    @Provides
    @AppId
    String getAppId() {
           return mParams.getAppId();
    }

    @Provides
    @AccountType
    String getAccountType() {
        return mParams.getAccountType();
    }

    @Provides
    @UserId
    long getCurrentUserId(AuthenticationManager authenticationManager) {
        // Throws IllegalStateException when the manager returns no user, so injecting @UserId at
        // that point fails instead of yielding a default.
        ICurrentUser user = authenticationManager.getOrgUser();
        if (user != null) {
            return user.getCurrentUserId();
        } else {
            throw new IllegalStateException("Orguser is unsupport!!!");
        }
    }

    @Provides
    @OrgId
    long getCurrentOrgId(AuthenticationManager authenticationManager) {
        ICurrentUser user = authenticationManager.getOrgUser();
        // Remains -1 if getOrgId throws NdUcSdkException. That exception is only printed, so the
        // caller receives -1 rather than an error.
        long orgId = -1;
        if (user != null) {
            try {
                // The cast requires the user to be an OrgUser. Any other ICurrentUser
                // implementation throws ClassCastException here, which the catch below does not
                // handle.
                orgId = ((OrgUser) user).getOrgId();
            } catch (NdUcSdkException e) {
                e.printStackTrace();
            }
            return orgId;
        } else {
            throw new IllegalStateException("Orguser is unsupport!!!");
        }
    }

    @Qualifier
    public @interface AppId {

    }

    @Qualifier
    public @interface AccountType {

    }

    @Qualifier
    public @interface UserId {

    }

    @Qualifier
    public @interface OrgId {

    }
}
