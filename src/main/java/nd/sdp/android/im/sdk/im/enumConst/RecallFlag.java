package nd.sdp.android.im.sdk.im.enumConst;

/**
 * RecallFlag of the IM SDK, with the members that its callers use.
 */
public enum RecallFlag {
    RECALL_NONE, RECALL_RECEIVED, RECALL_SUCCESS, RECALL_SUCCEED, RECALL_ADMIN_SUCCEED, RECALL_OUT_TIMELIMIT, RECALL_FAIL, RECALL_NO_RESPONSE, RECALL_NOT_AUTHORITY;
    public static RecallFlag getType(int value) {
        for (RecallFlag flag : values()) {
            if (flag.getValue() == value) {
                return flag;
            }
        }
        return RECALL_NONE;
    }
    public int getValue() {
        return ordinal();
    }
}
