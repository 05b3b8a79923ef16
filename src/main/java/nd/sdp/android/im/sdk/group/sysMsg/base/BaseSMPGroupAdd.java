package nd.sdp.android.im.sdk.group.sysMsg.base;

/**
 * BaseSMPGroupAdd of the IM SDK, with the members that its callers use.
 */
public abstract class BaseSMPGroupAdd extends com.nd.android.coresdk.message.body.impl.systemMessageBody.BaseSysMsgProcessor {
    public boolean needStore() { return false; }
    public void procSelfBusiness() {}
}
