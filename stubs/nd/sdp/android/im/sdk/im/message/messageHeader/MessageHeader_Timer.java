// Stand-in for MessageHeader_Timer of the maker's IM SDK, absent from the sources: the members that its callers use.
package nd.sdp.android.im.sdk.im.message.messageHeader;

/**
 * MessageHeader_Timer of the IM SDK, with the members that its callers use.
 */
public class MessageHeader_Timer extends nd.sdp.android.im.core.im.messageImpl.messageHeader.BaseMessageHeader {
    public boolean isTimer() { return false; }
}
