/*
 * A Dagger component contract, implemented by DaggerSyncCmp, that fills FullDataSync and
 * IncreaseDataSync using CommonCmp values and SyncModule bindings under FullDataScope.
 */
package com.nd.uc.account.internal.di.cmp;

import com.nd.uc.account.internal.di.interfaces.FullDataScope;
import com.nd.uc.account.internal.di.module.SyncModule;
import com.nd.uc.account.internal.sync.FullDataSync;
import com.nd.uc.account.internal.sync.IncreaseDataSync;

import dagger.Component;

@Component(dependencies = CommonCmp.class, modules = SyncModule.class)
@FullDataScope
public interface SyncCmp {
    void inject(FullDataSync contactsFullDataSync);
    void inject(IncreaseDataSync increaseDataSync);
}
