package nd.sdp.android.im.sdk.im.enumConst;

/**
 * SystemNotify of the IM SDK, with the members that its callers use.
 */
public enum SystemNotify {
    CHATROOM_KICKOFF, FRIEND_REQUESTED, GROUP_INVITED, GROUP_JOIN_REQUESTED_NTF, FRIEND_INVITED;
    public int getValue() {
        return ordinal();
    }
}
