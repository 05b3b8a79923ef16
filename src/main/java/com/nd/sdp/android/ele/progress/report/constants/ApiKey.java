/*
 * Names of the query and path parameters used by the progress report requests.
 */
package com.nd.sdp.android.ele.progress.report.constants;

public class ApiKey {

    public static final String MAC_BODY = "mac_body";
    public static final String V_SESSION = "v_session";
    public static final String SESSION_ID = "session_id";
}
