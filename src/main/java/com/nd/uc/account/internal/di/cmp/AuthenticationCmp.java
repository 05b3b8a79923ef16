package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.AuthenticationManager;
import com.nd.uc.account.internal.di.module.AuthenticationModule;

import dagger.Component;

/**
 * Component interface of the generated DaggerAuthenticationCmp: the getters and injections it implements.
 */
@Component(dependencies = {ApiRepositoryCmp.class}, modules = {AuthenticationModule.class})
public interface AuthenticationCmp {
    void inject(AuthenticationManager manager);
}
