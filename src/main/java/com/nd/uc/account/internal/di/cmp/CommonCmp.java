/*
 * Declares a Dagger component that exposes shared values (application and account identifiers, an
 * Android Context, a SharedPreferencesUtil, user and org ids, a fixed time, an HttpSecurityHelper
 * and ConfigurationParams). It builds them from four modules plus the NdUcCmp dependency, and its
 * bindings live in @CommonScope.
 */
package com.nd.uc.account.internal.di.cmp;

import android.content.Context;

import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.uc.account.internal.HttpSecurityHelper;
import com.nd.uc.account.internal.bean.entity.ConfigurationParams;
import com.nd.uc.account.internal.di.NdUcCmp;
import com.nd.uc.account.internal.di.interfaces.CommonScope;
import com.nd.uc.account.internal.di.module.CommonParamsModule;
import com.nd.uc.account.internal.di.module.HttpSecurityModule;
import com.nd.uc.account.internal.di.module.SharedPreferencesModule;
import com.nd.uc.account.internal.di.module.TimeModule;

import dagger.Component;

@CommonScope
@Component(
        dependencies = {NdUcCmp.class},
        modules = {CommonParamsModule.class, SharedPreferencesModule.class, TimeModule.class, HttpSecurityModule.class}
)
public interface CommonCmp {

    // Two String bindings and three long bindings exist here, so each one carries a qualifier;
    // without it Dagger could not tell, for example, the app id from the account type.
    @CommonParamsModule.AppId
    String getAppId();

    @CommonParamsModule.AccountType
    String getAccountType();

    Context getContext();

    SharedPreferencesUtil getSharedPreferencesUtil();

    @CommonParamsModule.UserId
    long getUserId();

    @CommonParamsModule.OrgId
    long getOrgId();

    @TimeModule.FixedTime
    long getFixedTime();

    HttpSecurityHelper getHttpSecurityHelper();

    ConfigurationParams getConfigurationParams();

}
