/*
 * A Dagger component that depends on CommonCmp and uses SyncModule under FullDataScope to inject
 * FullDataSync and IncreaseDataSync; it declares the same parts as SyncCmp.
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.di.interfaces.FullDataScope;
import com.nd.uc.account.internal.di.module.SyncModule;
import com.nd.uc.account.internal.sync.FullDataSync;
import com.nd.uc.account.internal.sync.IncreaseDataSync;

import dagger.Component;

@Component(dependencies = CommonCmp.class, modules = SyncModule.class)
@FullDataScope
public interface FullDataCmp {
    void inject(FullDataSync contactsFullDataSync);
    void inject(IncreaseDataSync increaseDataSync);
}
