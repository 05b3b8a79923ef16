package com.nd.sdp.live.core.base.dao;

import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;

/**
 * Requests of an organisation kept apart ("org quarantine"): the user's organisation id goes with
 * them as {@code org_id}.
 */
public final class OrgNetTransform {

    public static final String PARAM_ORG_ID = "org_id";

    private OrgNetTransform() {
    }

    /** The user's organisation id, "" when the user has none. */
    public static String getObjectId() {
        long orgId = SmartLiveSDPManager.instance.getOrgID();
        return orgId > 0 ? String.valueOf(orgId) : "";
    }

    /** The url with the organisation id added when the component keeps organisations apart. */
    public static String transformUrl(String url) {
        if (!SmartLiveComConfig.issSmartLiveSupportOrgQuarantine()) {
            return url;
        }
        String orgId = getObjectId();
        if (orgId.isEmpty() || url.contains(PARAM_ORG_ID + "=")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + PARAM_ORG_ID + "=" + orgId;
    }
}
