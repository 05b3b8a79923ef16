// Stand-in for MessageHeader_At of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.message.messageHeader;

/**
 * MessageHeader_At of the IM SDK, with the members that its callers use.
 */
public class MessageHeader_At extends nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader {
    public String[] getAtUids() { return null; }
    public boolean isAtMe() { return false; }
    public void setAtUids(String[] p0) {}
    public void setValue(String p0) {}
}
