package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.OrgUser;

import dagger.Component;

/**
 * Component interface of the generated DaggerOrgUserCmp: the getters and injections it implements.
 */
@Component(dependencies = {ApiRepositoryCmp.class})
public interface OrgUserCmp {
    void inject(OrgUser orgUserManager);
}
