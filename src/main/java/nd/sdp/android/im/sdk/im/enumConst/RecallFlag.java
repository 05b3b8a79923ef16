package nd.sdp.android.im.sdk.im.enumConst;

/**
 * RecallFlag of the IM SDK: the recall state of a message as the SDK stores it (2 the user's own message recalled,
 * 5 a message recalled arrived, 3 a recall that failed, 7 one refused for want of permission: the values that
 * IMConversationImpl_GRP, IMSDKMessageUtils and MessageDispatcher set and read).
 */
public enum RecallFlag {
    RECALL_NONE(0), RECALL_RECEIVED(5), RECALL_SUCCESS(2), RECALL_SUCCEED(8), RECALL_ADMIN_SUCCEED(9),
    RECALL_OUT_TIMELIMIT(4), RECALL_FAIL(3), RECALL_NO_RESPONSE(6), RECALL_NOT_AUTHORITY(7);

    private final int mValue;

    RecallFlag(int value) {
        mValue = value;
    }

    public static RecallFlag getType(int value) {
        for (RecallFlag flag : values()) {
            if (flag.getValue() == value) {
                return flag;
            }
        }
        return RECALL_NONE;
    }
    public int getValue() {
        return mValue;
    }
}
