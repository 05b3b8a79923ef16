package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.TagManager;
import com.nd.uc.account.internal.di.module.TagModule;

import dagger.Component;

/**
 * Component interface of the generated DaggerTagCmp: the getters and injections it implements.
 */
@Component(dependencies = {ApiRepositoryCmp.class}, modules = {TagModule.class})
public interface TagCmp {
    void inject(TagManager tagManager);
}
