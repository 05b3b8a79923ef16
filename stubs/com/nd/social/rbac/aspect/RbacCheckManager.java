// Stand-in for the maker's RBAC SDK's check manager (package com.nd.social.rbac.aspect not in the first commit),
// written from its callers in part social3: whether a right's code is among the resources a user holds.
package com.nd.social.rbac.aspect;

import java.util.Set;

public final class RbacCheckManager {

    private static final RbacCheckManager INSTANCE = new RbacCheckManager();

    private RbacCheckManager() {
    }

    public static RbacCheckManager instance() {
        return INSTANCE;
    }

    public boolean hasRbac(Set<String> resources, String code) {
        return resources != null && code != null && resources.contains(code);
    }
}
