/*
 * Dagger module that supplies, under TagManagerScope, a FullDataSync, an IncreaseDataSync, an
 * OrgDbDao and an OrgDaosHolder. Each is built by its own method and reused within one scoped
 * component.
 */
package com.nd.uc.account.internal.di.module;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.internal.database.dao.OrgDaosHolder;
import com.nd.uc.account.internal.database.handler.OrgDbDao;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.di.interfaces.TagManagerScope;
import com.nd.uc.account.internal.sync.FullDataSync;
import com.nd.uc.account.internal.sync.IncreaseDataSync;

import dagger.Provides;

@dagger.Module
public class TagModule {

    public TagModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @TagManagerScope
    @Provides
    FullDataSync fullDataSync() {
        return new FullDataSync();
    }

    @TagManagerScope
    @Provides
    IncreaseDataSync increaseDataSync() {
        return new IncreaseDataSync();
    }

    @TagManagerScope
    @Provides
    OrgDbDao orgDbDao() {
        OrgDbDao orgDbDao = new OrgDbDao();
        // The user and org ids are read from NdUcDagger.instance's common component when this
        // binding is first provided, so that component must already be set up; the dao is
        // connected before it is returned.
        orgDbDao.connectOrgHandle(NdUcDagger.instance.getCommonCmp().getUserId(), NdUcDagger.instance.getCommonCmp().getOrgId());
        return orgDbDao;
    }

    @TagManagerScope
    @Provides
    OrgDaosHolder orgDaosHolder() {
        return new OrgDaosHolder();
    }

}
