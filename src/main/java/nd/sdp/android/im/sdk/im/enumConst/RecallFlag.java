package nd.sdp.android.im.sdk.im.enumConst;

/**
 * RecallFlag of the IM SDK, with the members that its callers use.
 */
public enum RecallFlag {
    RECALL_NONE, RECALL_RECEIVED, RECALL_SUCCESS, RECALL_SUCCEED, RECALL_ADMIN_SUCCEED, RECALL_OUT_TIMELIMIT, RECALL_FAIL, RECALL_NO_RESPONSE, RECALL_NOT_AUTHORITY;
    public static int getType(int p0) { return 0; }
    public int getValue() {
        return ordinal();
    }
}
