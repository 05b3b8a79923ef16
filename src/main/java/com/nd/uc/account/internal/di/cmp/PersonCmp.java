package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.AccountManager;

import dagger.Component;

/**
 * Component interface of the generated DaggerPersonCmp: the getters and injections it implements.
 */
@Component(dependencies = {ApiRepositoryCmp.class})
public interface PersonCmp {
    void inject(AccountManager accountManager);
}
