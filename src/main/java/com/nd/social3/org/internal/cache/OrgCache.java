/*
 * Single eagerly created entry point to the user and node caches. Each accessor resolves the
 * application context from the Dagger graph and hands it to that cache's own getInstance.
 */
package com.nd.social3.org.internal.cache;

import android.content.Context;

import com.nd.social3.org.internal.di.OrgDagger;

/**
 * 组织模块的内存缓存（用户与节点）入口
 */
public final class OrgCache {

    /**
     * Created when the class loads, so instance() needs no locking.
     */
    private static final OrgCache sInstance = new OrgCache();

    private OrgCache() {
    }

    public static OrgCache instance() {
        return sInstance;
    }

    public UserCache getUserCache() {
        return UserCache.getInstance(context());
    }

    public NodeCache getNodeCache() {
        return NodeCache.getInstance(context());
    }

    /**
     * 清空用户与节点缓存（如退出登录时）
     */
    public void clear() {
        // The user cache is cleared first. If that call throws, the node cache is not cleared.
        getUserCache().clear();
        getNodeCache().clear();
    }

    private static Context context() {
        // The first call here builds the Dagger component through OrgDagger.
        return OrgDagger.instance.getOrgCmp().appContext();
    }
}
