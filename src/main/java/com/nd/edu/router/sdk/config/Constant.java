/*
 * Brace-wrapped URL template tokens; H5MacStrategy strips MAC_MAC from URLs before signing them.
 */
package com.nd.edu.router.sdk.config;

public interface Constant {
    String LANG = "{lang}";
    String SDP_APP_ID = "{sdp-app-id}";
    String SDP_ORG_ID = "{sdp-org-id}";
    String SDP_BIZ_TYPE = "{sdp-biz-type}";
    String MAC_MAC = "&__mac={__mac_0}";
    String __MAC_0 = "{__mac_0}";
}
