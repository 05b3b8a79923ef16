package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.OrgManager;
import com.nd.uc.account.internal.di.module.CacheModule;

import dagger.Component;

/**
 * Component interface of the generated DaggerOrgCmp: the getters and injections it implements.
 */
@Component(dependencies = {ApiRepositoryCmp.class}, modules = {CacheModule.class})
public interface OrgCmp {
    void inject(OrgManager orgManager);
}
