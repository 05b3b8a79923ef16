package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.di.module.OrgApiModule;
import com.nd.uc.account.internal.net.OrgApiRepository;

import dagger.Component;

/**
 * Component interface of the generated DaggerOrgApiCmp: the getters and injections it implements.
 */
@Component(modules = {OrgApiModule.class})
public interface OrgApiCmp {
    void inject(OrgApiRepository orgApiManager);
}
