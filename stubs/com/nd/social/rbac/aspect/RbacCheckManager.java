// Stand-in for the maker's RBAC SDK's check manager (package com.nd.social.rbac.aspect not in the first commit),
// written from its callers in part social3: whether a right's code is among the resources a user holds.
package com.nd.social.rbac.aspect;

import java.util.Set;

public final class RbacCheckManager {

    private static final RbacCheckManager INSTANCE = new RbacCheckManager();
    private static final String RBAC_COMPONENT_ID = "com.nd.sdp.component.rbaccmp";

    private final java.util.Map<String, Set<String>> mResources = new java.util.concurrent.ConcurrentHashMap<>();

    private RbacCheckManager() {
    }

    public static RbacCheckManager instance() {
        return INSTANCE;
    }

    public boolean hasRbac(Set<String> resources, String code) {
        return resources != null && code != null && resources.contains(code);
    }

    /** RBAC applies when the app holds the RBAC component. */
    public boolean isNeedRbacCheck() {
        return com.nd.smartcan.appfactory.AppFactory.instance().getComponent(RBAC_COMPONENT_ID) != null;
    }

    /** Whether the code is among the resources last loaded (updateRbac) for the component and business type. */
    public boolean hasRbac(String componentId, String code, long resourceId, String bizType) {
        return hasRbac(mResources.get(componentId + "|" + resourceId + "|" + bizType), code);
    }

    /** Loads the resources the user holds on the component's pages through the RBAC component, and keeps them. */
    public void updateRbac(final String componentId, final long resourceId, final String bizType,
                           final com.nd.social.rbac.manager.RabcGetResourceListener listener) {
        com.nd.social.rbac.RbacManager.instance().getResourceManager().getResourcesWithCmpPageAsync(componentId,
                new com.nd.social.rbac.manager.RabcGetResourceListener() {
                    @Override
                    public void onGetResourceSuccess(Set<String> resources) {
                        mResources.put(componentId + "|" + resourceId + "|" + bizType, resources);
                        listener.onGetResourceSuccess(resources);
                    }

                    @Override
                    public void onGetResourceFailed(Throwable e) {
                        listener.onGetResourceFailed(e);
                    }
                });
    }
}
