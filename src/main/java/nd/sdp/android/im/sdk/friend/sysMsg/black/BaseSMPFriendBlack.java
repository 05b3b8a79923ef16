package nd.sdp.android.im.sdk.friend.sysMsg.black;

/**
 * BaseSMPFriendBlack of the IM SDK, with the members that its callers use.
 */
public abstract class BaseSMPFriendBlack extends com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor {
    public void procSelfBusiness() {}
}
