package nd.sdp.android.im.sdk.friend.sysMsg.friend;

/**
 * BaseSMPFriend of the IM SDK, with the members that its callers use.
 */
public abstract class BaseSMPFriend extends com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor {
    public boolean needStore() { return false; }
    public void procSelfBusiness() {}
}
