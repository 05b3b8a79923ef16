// Stand-in for MessageHeader_EndTime of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.message.messageHeader;

/**
 * MessageHeader_EndTime of the IM SDK, with the members that its callers use.
 */
public class MessageHeader_EndTime extends nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader {
    public boolean isValid() { return false; }
}
