package nd.sdp.android.im.sdk.im.enumConst;

/**
 * The state of a message as the SDK stores it (IMMessage's status number): 1 sending, 2 failed, 3 sent,
 * 4 refused by the server; 0 a received message.
 */
public enum MessageStatus {
    RECEIVED(0), SEND_SENDING(1), SEND_FAIL(2), SEND_SUCCESS(3), SEND_FORBIDDEN(4), SEND_NO_MEMBER(5),
    SEND_SEND_FAIL(6), RECV_RECVING(7), RECV_RECVED(8);

    private final int mValue;

    MessageStatus(int value) {
        mValue = value;
    }

    /** The status of the number (RECEIVED for a number of none). */
    public static MessageStatus getType(int value) {
        for (MessageStatus status : values()) {
            if (status.mValue == value) {
                return status;
            }
        }
        return RECEIVED;
    }

    public int getValue() {
        return mValue;
    }
}
