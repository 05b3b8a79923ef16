package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.database.handler.LoginAccountHandler;
import com.nd.uc.account.internal.di.module.ContextModule;
import com.nd.uc.account.internal.di.module.LoginAccountModule;

import dagger.Component;

/**
 * Component interface of the generated DaggerLoginAccountDbCmp: the getters and injections it implements.
 */
@Component(modules = {LoginAccountModule.class, ContextModule.class})
public interface LoginAccountDbCmp {
    void inject(LoginAccountHandler loginAccount);
}
