/*
 * Enum singleton that holds the role service and the resource service. Each is created once, when
 * the enum initialises, and every caller shares it.
 */
package com.nd.social.rbacsdk;

import com.nd.social.rbacsdk.service.IRbacRoleService;
import com.nd.social.rbacsdk.service.IResourceService;
import com.nd.social.rbacsdk.service.impl.RbacRoleService;
import com.nd.social.rbacsdk.service.impl.ResourceService;

/**
 * 权限服务（角色、资源）的入口
 */
public enum RBACServiceFactory {
    /**
     * The only constant; the JVM creates it on first use of the enum, under class-initialisation
     * locking.
     */
    INSTANCE;

    private final IRbacRoleService mRbacRoleService = new RbacRoleService();
    private final IResourceService mResourceService = new ResourceService();

    public IRbacRoleService getRbacRoleService() {
        return mRbacRoleService;
    }

    public IResourceService getResourceService() {
        return mResourceService;
    }
}
