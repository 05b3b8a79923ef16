package nd.sdp.android.im.sdk.friend.sysMsg.concern;

/**
 * BaseSMPFriendConcern of the IM SDK, with the members that its callers use.
 */
public abstract class BaseSMPFriendConcern extends com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor {
    public void procSelfBusiness() {}
}
