/*
 * Dagger component over the listed modules. It exposes the context, logger, manager, HTTP DAO,
 * both sync delegates and qualified scalar values. Dagger generates DaggerOrgCmp from this
 * interface, and @Singleton ties scoped bindings to the one instance that OrgDagger holds.
 */
package com.nd.social3.org.internal.di;

import android.content.Context;

import com.nd.ent.EntAppContext;
import com.nd.ent.ILog;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.internal.ORGAdapter;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.orgsync.IncreaseSyncDelegate;
import com.nd.social3.org.internal.orgsync.SyncDelegate;
import com.nd.social3.org.internal.orgsync.httpsync.HttpSync;

import javax.inject.Singleton;

import dagger.Component;

/**
 * 组织模块的依赖图
 */
@Singleton
@Component(modules = {EntAppContext.Module.class, OrgModule.class, ORGAdapter.Module.class,
        SyncDelegate.Module.class, IncreaseSyncDelegate.Module.class})
public interface OrgCmp {

    // OrgCache reads this to pass a Context into the user and node caches.
    Context appContext();

    // Each unqualified getter resolves the single binding of its return type.
    ILog getILog();

    // OrgDagger.getIOrgManager reads the manager through this getter.
    IOrgManager getIOrgManager();

    HttpDao getHttpDao();

    /** 当前用户 uid */
    @OrgModule.CurrentUid
    long getCurrentUid();

    /** 当前用户所在组织 id */
    @OrgModule.CurrentOrgId
    long getUCOrgId();

    /** 应用是否已迁移到 uc 1.1 */
    @OrgModule.IsMigrated
    boolean isAppMigrated();

    /** 是否启用虚拟组织 */
    @OrgModule.IsVOrg
    boolean isVOrg();

    /** 以服务端时间校准的开机时钟 */
    @OrgModule.Distance
    long getFixedTime();

    /** 当前用户所在节点 id */
    @OrgModule.CurrentNodeId
    long getCurrentNodeId();

    // Exposed as the HttpSync type, so the graph must bind that exact type.
    HttpSync getSyncDelegate();

    // Bound by IncreaseSyncDelegate.Module, listed in the component's modules.
    IncreaseSyncDelegate getIncreaseSyncDelegate();
}
