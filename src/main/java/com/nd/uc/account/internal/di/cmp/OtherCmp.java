package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.OtherManager;

import dagger.Component;

/**
 * Component interface of the generated DaggerOtherCmp: the getters and injections it implements.
 */
@Component(dependencies = {ApiRepositoryCmp.class})
public interface OtherCmp {
    void inject(OtherManager otherManager);
}
