// Stands in for the activity module's instance settings (com.nd.sdp.social3.activitypro.ActInstance), absent from
// the sources: the organisation and the scope (e.g. a group) the activity pages work in.
package com.nd.sdp.social3.activitypro;

import com.nd.sdp.social3.activitypro.model.ActScopes;

public class ActInstance {

    private static final ActInstance INSTANCE = new ActInstance();

    public String orgId;
    public String scopeType = ActScopes.TYPE_NORMAL;
    public String scopeId = ActScopes.NORMAL_SCOPE_ID;

    public static ActInstance instance() {
        return INSTANCE;
    }

    /** Whether the pages run inside a group (a group's activities only). */
    public boolean isGroupActCmp() {
        return ActScopes.TYPE_GROUP.equals(scopeType);
    }
}
