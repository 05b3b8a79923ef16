/*
 * Eagerly created, process-wide singleton that owns one resource manager, built over a single
 * RbacResourcesManager, and hands out that same instance on every call.
 */
package com.nd.social.rbac;

import com.nd.social.rbac.inner.RbacResourcesManager;
import com.nd.social.rbac.manager.IRbacGetResourceManager;
import com.nd.social.rbac.manager.RbacGetResourceManagerImpl;

/**
 * 权限模块入口
 */
public final class RbacManager {

    private static final RbacManager sInstance = new RbacManager();

    private final IRbacGetResourceManager mResourceManager =
            new RbacGetResourceManagerImpl(new RbacResourcesManager());

    private RbacManager() {
    }

    public static RbacManager instance() {
        return sInstance;
    }

    public IRbacGetResourceManager getResourceManager() {
        return mResourceManager;
    }
}
